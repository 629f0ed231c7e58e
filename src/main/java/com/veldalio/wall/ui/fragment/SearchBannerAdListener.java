/*
 * Makes SearchFragment's ad container visible when the AdMob banner loads and only logs a failure.
 * Both log lines are tagged with the list library's SimpleClickListener.TAG, and each callback
 * then runs the AdListener base method.
 */
package com.veldalio.wall.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.android.gms.ads.AdListener;

import unnamed.Logger;

class SearchBannerAdListener extends AdListener {
    final SearchFragment fragment;

    SearchBannerAdListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Logger.log(SimpleClickListener.TAG, "admob banner load failed, erroCode = %s.", i);
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLoaded() {
        Logger.log(SimpleClickListener.TAG, "admob banner load success.");
        fragment.adContainer.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
