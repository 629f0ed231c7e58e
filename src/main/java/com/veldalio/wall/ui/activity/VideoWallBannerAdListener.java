/*
 * Reacts to the outcome of an AdMob banner load for VideoWallPreviewActivity. A successful load
 * makes the activity's adContainer visible. A failure only logs the error code and leaves the
 * container's visibility as it was.
 */
package com.veldalio.wall.ui.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import unnamed.Logger;

class VideoWallBannerAdListener extends AdListener {

    final VideoWallPreviewActivity activity;

    VideoWallBannerAdListener(VideoWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.log("VideoWallPreviewActivity", "admob banner load failed, erroCode = %s.", errorCode);
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        Logger.log("VideoWallPreviewActivity", "admob banner load success.");
        activity.adContainer.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
