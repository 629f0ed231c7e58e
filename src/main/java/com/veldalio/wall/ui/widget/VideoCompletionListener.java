/*
 * When playback ends, marks the owning video view as completed (5) in both its current and target
 * state, then passes the event to any client completion listener along with the view's player.
 */
package com.veldalio.wall.ui.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewEX videoView;

    VideoCompletionListener(VideoViewEX videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.currentState = 5;
        videoView.targetState = 5;
        if (videoView.completionListener != null) {
            videoView.completionListener.onCompletion(videoView.mediaPlayer);
        }
    }
}
