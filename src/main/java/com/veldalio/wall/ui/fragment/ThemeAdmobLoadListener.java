package com.veldalio.wall.ui.fragment;

import com.google.android.gms.ads.u2bc;

import unnamed.Logger;

class ThemeAdmobLoadListener extends u2bc {
    final ThemeFragment fragment;

    ThemeAdmobLoadListener(ThemeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void ʻ(int i) {
        Logger.log("ThemeFragment", "load admob native ad failed errorCode = %s", i);
        fragment.admobAdFuture.set(null);
    }
}
