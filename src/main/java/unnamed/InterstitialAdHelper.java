/*
 * A builder configures one interstitial, which is then loaded for an activity, reports load and
 * dismissal to a listener, and is shown only on request. show(Activity) stores the activity and
 * starts a load without displaying anything. tryShow displays the ad once it is loaded and the
 * optional condition passes. reset reloads when no loaded ad is held, and destroy drops the ad and
 * the activity.
 */
package unnamed;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * One screen's interstitial ad from the Audience Network placement. show(Activity) starts loading it
 * for that screen; tryShow shows it once it is loaded and the show condition holds. The mode ("1" on
 * Back, "2" and "3" after a wallpaper is set) is the screen's to act on; reset puts it back to "1".
 */
public class InterstitialAdHelper {
    private static final String TAG = "InsertAd";

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialClosed();
    }

    public interface ShowCondition {
        boolean check();
    }

    public static class InterstitialAdBuilder {
        /**
         * build returns this same instance, so setters called after build still change the built
         * helper.
         */
        private final InterstitialAdHelper helper = new InterstitialAdHelper();

        public void setPlacementId(String placementId) {
            helper.placementId = placementId;
        }

        public void setAdUnitId(String adUnitId) {
            helper.adUnitId = adUnitId;
        }

        public void setAdMode(String adMode) {
            helper.adMode = adMode;
        }

        public void setShowCondition(ShowCondition condition) {
            helper.condition = condition;
        }

        public InterstitialAdHelper build() {
            return helper;
        }
    }

    private String placementId;
    private String adUnitId;
    private String adMode;
    private ShowCondition condition;
    private Listener listener;
    private Activity activity;
    private InterstitialAd ad;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        this.activity = activity;
        load();
    }

    private void load() {
        Logger.log(TAG, "load placement %s (unit %s), mode %s", placementId, adUnitId, adMode);
        // The previous ad is destroyed before the new one replaces it, so each reload keeps only
        // one live ad.
        if (ad != null) {
            ad.destroy();
        }
        ad = new InterstitialAd(activity, placementId);
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                if (listener != null) {
                    listener.onInterstitialLoaded();
                }
            }

            @Override
            public void onError(Ad failed, AdError error) {
                // A failed load is only logged: the listener is not told, and isReady stays false
                // until a later load succeeds.
                Logger.log(TAG, "load failed: %s", error.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad dismissed) {
                if (listener != null) {
                    listener.onInterstitialClosed();
                }
            }
        });
        ad.loadAd();
    }

    public boolean isReady() {
        return ad != null && ad.isAdLoaded();
    }

    public boolean tryShow() {
        // A null condition always allows showing; the result is the ad's own show result, or false
        // when the ad is not loaded or the condition refuses.
        if (isReady() && (condition == null || condition.check())) {
            return ad.show();
        }
        return false;
    }

    public void reset() {
        // The mode goes back to "1" even when nothing is reloaded; a reload needs an earlier show
        // call to have set the activity.
        adMode = "1";
        if (activity != null && !isReady()) {
            load();
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        // Clearing the activity makes later reset calls skip loading until show is called again.
        activity = null;
    }
}
