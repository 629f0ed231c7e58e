/*
 * Moves the owning view to prepared, enables pause and seeking, notifies the client, records the
 * video size, and starts playback if start was requested before preparation finished.
 */
package com.veldalio.wall.ui.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewEX videoView;

    VideoPreparedListener(VideoViewEX videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.currentState = 2;
        videoView.canPause = videoView.canSeekBackward = videoView.canSeekForward = true;
        // The client's onPrepared runs before the size is stored, so videoWidth and videoHeight
        // may still hold earlier values inside that callback.
        if (videoView.preparedListener != null) {
            videoView.preparedListener.onPrepared(videoView.mediaPlayer);
        }
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        // A start asked for while preparing plays now.
        if (videoView.targetState == 3) {
            videoView.start();
        }
    }
}
