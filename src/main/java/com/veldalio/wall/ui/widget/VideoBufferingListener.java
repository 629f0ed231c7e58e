/*
 * Records the player's latest buffering percentage on the owning VideoViewEX, which resets it to 0
 * each time openVideo builds a new player.
 */
package com.veldalio.wall.ui.widget;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoViewEX videoView;

    VideoBufferingListener(VideoViewEX videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferPercentage) {
        this.videoView.bufferPercent = bufferPercentage;
    }
}
