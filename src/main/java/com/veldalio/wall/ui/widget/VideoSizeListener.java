/*
 * Keeps the owning view's stored video size current by reading it from the player; surfaceChanged
 * compares it with the surface size before starting playback.
 */
package com.veldalio.wall.ui.widget;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoViewEX videoView;

    VideoSizeListener(VideoViewEX videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        videoView.videoWidth = mediaPlayer.getVideoWidth();
        videoView.videoHeight = mediaPlayer.getVideoHeight();
    }
}
