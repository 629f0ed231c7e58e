/*
 * Ties the player's lifetime to the view's drawing surface. Creating the surface stores its holder
 * and opens the video, and a size change may start playback. Destroying the surface drops the
 * holder and releases the player, clearing any pending start.
 */
package com.veldalio.wall.ui.widget;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoViewEX videoView;

    VideoSurfaceCallback(VideoViewEX videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        videoView.surfaceWidth = w;
        videoView.surfaceHeight = h;
        boolean wantsToPlay = videoView.targetState == 3;
        boolean viewSizeMatch = videoView.videoWidth == w && videoView.videoHeight == h;
        // Starts only when a player exists, a start was requested, and the surface matches the
        // video size exactly.
        if (videoView.mediaPlayer != null && wantsToPlay && viewSizeMatch) {
            videoView.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        videoView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        videoView.surfaceHolder = null;
        videoView.releasePlayer(true);
    }
}
