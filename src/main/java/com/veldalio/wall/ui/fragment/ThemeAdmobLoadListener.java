/*
 * On an AdMob native-ad load failure, logs the error code and sets ThemeFragment's admobAdFuture
 * to null, so a reader of that future receives no ad.
 */
package com.veldalio.wall.ui.fragment;

import com.google.android.gms.ads.AdListener;

import unnamed.Logger;

class ThemeAdmobLoadListener extends AdListener {
    final ThemeFragment fragment;

    ThemeAdmobLoadListener(ThemeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Logger.log("ThemeFragment", "load admob native ad failed errorCode = %s", i);
        fragment.admobAdFuture.set(null);
    }
}
