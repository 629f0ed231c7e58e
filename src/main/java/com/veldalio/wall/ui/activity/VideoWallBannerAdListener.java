package com.veldalio.wall.ui.activity;

import android.view.View;

import com.google.android.gms.ads.u2bc;

import unnamed.Logger;

class VideoWallBannerAdListener extends u2bc {

    final VideoWallPreviewActivity activity;

    VideoWallBannerAdListener(VideoWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ʻ(int errorCode) {
        Logger.log("VideoWallPreviewActivity", "admob banner load failed, erroCode = %s.", errorCode);
        super.ʻ(errorCode);
    }

    @Override
    public void ʾ() {
        Logger.log("VideoWallPreviewActivity", "admob banner load success.");
        activity.adContainer.setVisibility(View.VISIBLE);
        super.ʾ();
    }
}
