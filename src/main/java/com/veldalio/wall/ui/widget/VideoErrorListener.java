/*
 * On a player error, puts the owning view into error state -1 for both current and target, and
 * forwards the codes to any client listener. Returning true tells MediaPlayer the error is
 * handled, so it does not also call the completion listener.
 */
package com.veldalio.wall.ui.widget;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoViewEX videoView;

    VideoErrorListener(VideoViewEX videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int frameworkError, int implError) {
        videoView.currentState = -1;
        videoView.targetState = -1;
        if (videoView.errorListener != null) {
            videoView.errorListener.onError(videoView.mediaPlayer, frameworkError, implError);
        }
        return true;
    }
}
