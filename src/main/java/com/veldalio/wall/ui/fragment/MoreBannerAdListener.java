/*
 * Makes MoreFragment's ad container visible once the AdMob banner loads. A failure is only logged
 * and leaves the container as it is. Both callbacks still call the AdListener base method after
 * their own work.
 */
package com.veldalio.wall.ui.fragment;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import unnamed.Logger;

class MoreBannerAdListener extends AdListener {
    final MoreFragment fragment;

    MoreBannerAdListener(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Logger.log(MoreFragment.TAG, "admob banner load failed, erroCode = %s.", i);
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLoaded() {
        Logger.log(MoreFragment.TAG, "admob banner load success.");
        fragment.adContainer.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
