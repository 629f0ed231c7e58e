// Stand-in for AdMob's MediationNativeAdCallback, the mediation native ad's event callback, as the
// Facebook mediation adapter (unnamed.AdLoadCallback, VideoCompletionListener) uses it; the AdMob SDK
// is not served. onVideoComplete() reports that the ad's video completed.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback {
    void onVideoComplete();
}
