package unnamed;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

class AdLoadCallback implements FacebookAdapter.LoadListener {

    final FacebookAdapter.LoadTask task;

    AdLoadCallback(FacebookAdapter.LoadTask task) {
        this.task = task;
    }

    @Override
    public void onAdFailed() {
        task.owner.listener.reportError("Ad Failed to Load");
    }

    @Override
    public void onAdLoaded() {
        // The listener's result is cast to MediationNativeAdCallback, so any other returned type
        // throws ClassCastException.
        task.owner.nativeAdCallback = (MediationNativeAdCallback) task.owner.listener.createAd(task.owner);
    }
}
