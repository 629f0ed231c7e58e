package com.veldalio.wall.ui.activity;

import unnamed.ShowcaseListener;
import unnamed.WallpaperPrefs;
import unnamed.u2d1u2cf;

class VideoWallShowcaseListener extends ShowcaseListener {

    final VideoWallPreviewActivity activity;

    VideoWallShowcaseListener(VideoWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowcaseDismissed(u2d1u2cf sv) {
        WallpaperPrefs.getInstance(activity.getApplication()).setShowcase(true);
    }

}
