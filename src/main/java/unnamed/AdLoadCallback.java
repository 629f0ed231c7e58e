package unnamed;

import com.google.android.gms.ads.mediation.u1d35;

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
        // The listener's result is cast to u1d35, so any other returned type throws
        // ClassCastException.
        task.owner.interstitialAd = (u1d35) task.owner.listener.createAd(task.owner);
    }
}
