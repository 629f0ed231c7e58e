/*
 * Completes ThemeFragment's Facebook native-ad future: with the fragment's nativeAd on load, or
 * with null on error.
 */
package com.veldalio.wall.ui.fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import unnamed.Logger;

class ThemeFacebookAdListener implements NativeAdListener {
    final ThemeFragment fragment;

    ThemeFacebookAdListener(ThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * The value set is the fragment's own nativeAd field, not the callback argument. Any view
     * bound to that ad is unregistered first.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        Logger.log("ThemeFragment", "Facebook onAdLoaded");
        if (fragment.nativeAd != null) {
            fragment.nativeAd.unregisterView();
        }
        fragment.facebookAdFuture.set(fragment.nativeAd);
    }

    /**
     * Setting null still completes the future, so a reader receives null as the Facebook ad.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.log("ThemeFragment", "Facebook onError = %s", adError.getErrorMessage());
        fragment.facebookAdFuture.set(null);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
