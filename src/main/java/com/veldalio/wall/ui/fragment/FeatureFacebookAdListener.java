/*
 * Completes FeatureFragment's Facebook future when its native ad loads or fails, which ends
 * FeatureAdLoadTask's wait of up to 8000 ms.
 */
package com.veldalio.wall.ui.fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import unnamed.Logger;

class FeatureFacebookAdListener implements NativeAdListener {
    final FeatureFragment fragment;

    FeatureFacebookAdListener(FeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Publishes the fragment's nativeAd field, not the callback argument, after unregistering any
     * view bound to it.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        Logger.log("FeatureFragment", "Facebook onAdLoaded");
        if (fragment.nativeAd != null) {
            fragment.nativeAd.unregisterView();
        }
        fragment.facebookAdFuture.set(fragment.nativeAd);
    }

    /**
     * Null lets the task move straight on to its 5000 ms AdMob wait.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.log("FeatureFragment", "Facebook onError = %s", adError.getErrorMessage());
        fragment.facebookAdFuture.set(null);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
