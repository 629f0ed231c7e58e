package com.veldalio.wall.ui.fragment;

import com.google.android.gms.ads.u2bc;

import unnamed.Logger;

class FeatureAdmobAdListener extends u2bc {
    final FeatureFragment fragment;

    FeatureAdmobAdListener(FeatureFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void ʻ(int i) {
        Logger.log("FeatureFragment", "load admob native ad failed errorCode = %s", i);
    }
}
