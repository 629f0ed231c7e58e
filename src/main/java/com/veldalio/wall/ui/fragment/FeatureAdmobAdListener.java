/*
 * Logs AdMob native-ad load failures for FeatureFragment. It never sets admobAdFuture, so
 * FeatureAdLoadTask's get timeouts are what end that wait.
 */
package com.veldalio.wall.ui.fragment;

import com.google.android.gms.ads.AdListener;

import unnamed.Logger;

class FeatureAdmobAdListener extends AdListener {
    final FeatureFragment fragment;

    FeatureAdmobAdListener(FeatureFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Logger.log("FeatureFragment", "load admob native ad failed errorCode = %s", i);
    }
}
