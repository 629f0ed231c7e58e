package com.veldalio.wall.ui.fragment;

import android.view.View;

import com.google.android.gms.ads.u2bc;

import unnamed.Logger;

class MoreBannerAdListener extends u2bc {
    final MoreFragment fragment;

    MoreBannerAdListener(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void ʻ(int i) {
        Logger.log(MoreFragment.TAG, "admob banner load failed, erroCode = %s.", i);
        super.ʻ(i);
    }

    @Override
    public void ʾ() {
        Logger.log(MoreFragment.TAG, "admob banner load success.");
        fragment.adContainer.setVisibility(View.VISIBLE);
        super.ʾ();
    }
}
