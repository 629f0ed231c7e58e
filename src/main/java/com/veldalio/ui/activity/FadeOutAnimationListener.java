package com.veldalio.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {

    final LoadingWebViewClient loadingClient;

    FadeOutAnimationListener(LoadingWebViewClient loadingClient) {
        this.loadingClient = loadingClient;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        loadingClient.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
