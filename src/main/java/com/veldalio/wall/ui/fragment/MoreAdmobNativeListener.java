/*
 * Logs AdMob native-ad load failures for MoreFragment under its TAG. No fragment state is touched,
 * and the error code is logged as it comes.
 */
package com.veldalio.wall.ui.fragment;

import com.google.android.gms.ads.AdListener;

import unnamed.Logger;

class MoreAdmobNativeListener extends AdListener {
    final MoreFragment fragment;

    MoreAdmobNativeListener(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Logger.log(MoreFragment.TAG, "load admob native ad failed errorCode = %s", i);
    }
}
