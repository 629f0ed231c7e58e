/*
 * Sets the showcase flag in WallpaperPrefs, through the preview activity's application, whenever
 * the showcase view is hidden.
 */
package com.veldalio.wall.ui.activity;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;

import unnamed.WallpaperPrefs;

class VideoWallShowcaseListener extends SimpleShowcaseEventListener {

    final VideoWallPreviewActivity activity;

    VideoWallShowcaseListener(VideoWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView sv) {
        // Every hide writes true, however the showcase was closed.
        WallpaperPrefs.getInstance(activity.getApplication()).setShowcase(true);
    }

}
