/*
 * Forwards player info events unchanged to the owning view's client listener, if one is set, and
 * always reports them as handled.
 */
package com.veldalio.wall.ui.widget;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoViewEX videoView;

    VideoInfoListener(VideoViewEX videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (videoView.infoListener != null) {
            videoView.infoListener.onInfo(mp, what, extra);
        }
        return true;
    }
}
