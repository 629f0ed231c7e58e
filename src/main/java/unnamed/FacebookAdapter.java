package unnamed;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

/**
 * Mediation adapter that serves an Audience Network native ad through AdMob: reports the load
 * result to the mediation callback and forwards media events to the ad's event callback.
 */
public class FacebookAdapter {

    /** What the Audience Network load reports. */
    interface LoadListener {
        void onAdFailed();

        void onAdLoaded();
    }

    /** The mediation side's load callback. */
    public interface LoadCallback {
        void reportError(String message);

        /** Called with the loaded adapter; returns the ad's event callback (a MediationNativeAdCallback). */
        Object createAd(FacebookAdapter adapter);
    }

    /** One load run of an adapter. */
    static class LoadTask {
        final FacebookAdapter owner;

        LoadTask(FacebookAdapter owner) {
            this.owner = owner;
        }
    }

    final LoadCallback listener;
    /** The loaded ad's event callback; null until the ad loads. */
    MediationNativeAdCallback nativeAdCallback;

    public FacebookAdapter(LoadCallback listener) {
        this.listener = listener;
    }
}
