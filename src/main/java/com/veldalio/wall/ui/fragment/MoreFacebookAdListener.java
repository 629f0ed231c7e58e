/*
 * Collects loaded Facebook native ads into MoreFragment's nativeAds list; errors are only logged.
 */
package com.veldalio.wall.ui.fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.veldalio.wall.model.NativeAdWrapper;

import unnamed.Logger;

class MoreFacebookAdListener implements NativeAdListener {
    final MoreFragment fragment;

    MoreFacebookAdListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Each load event appends a new NativeAdWrapper around the fragment's nativeAd field after
     * unregistering its view, so two load events for the same ad add two entries.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        Logger.log(MoreFragment.TAG, "Facebook onAdLoaded");
        if (fragment.nativeAd != null) {
            fragment.nativeAd.unregisterView();
        }
        fragment.nativeAds.add(new NativeAdWrapper(fragment.nativeAd));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.log(MoreFragment.TAG, "Facebook onError = %s", adError.getErrorMessage());
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
