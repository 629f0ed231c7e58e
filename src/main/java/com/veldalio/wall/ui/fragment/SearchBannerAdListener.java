package com.veldalio.wall.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.android.gms.ads.u2bc;

import unnamed.Logger;

class SearchBannerAdListener extends u2bc {
    final SearchFragment fragment;

    SearchBannerAdListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void ʻ(int i) {
        Logger.log(SimpleClickListener.TAG, "admob banner load failed, erroCode = %s.", i);
        super.ʻ(i);
    }

    @Override
    public void ʾ() {
        Logger.log(SimpleClickListener.TAG, "admob banner load success.");
        fragment.adContainer.setVisibility(View.VISIBLE);
        super.ʾ();
    }
}
