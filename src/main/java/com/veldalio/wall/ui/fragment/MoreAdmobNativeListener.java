package com.veldalio.wall.ui.fragment;

import com.google.android.gms.ads.u2bc;

import unnamed.Logger;

class MoreAdmobNativeListener extends u2bc {
    final MoreFragment fragment;

    MoreAdmobNativeListener(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void ʻ(int i) {
        Logger.log(MoreFragment.TAG, "load admob native ad failed errorCode = %s", i);
    }
}
