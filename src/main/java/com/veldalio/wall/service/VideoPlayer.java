/*
 * Wraps a MediaPlayer and tracks whether it is prepared, so start, pause and volume changes reach
 * it only in the prepared state, where MediaPlayer accepts them. Preparation is asynchronous:
 * prepare returns at once, and the prepared callback sets the state before it calls the caller's
 * listener. Public methods are synchronized, and the state is volatile because the callbacks write
 * it outside that lock.
 */
package com.veldalio.wall.service;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public class VideoPlayer {

    private MediaPlayer mediaPlayer;
    // -1: idle or released, 0: prepared, Integer.MIN_VALUE: error
    private volatile int state = -1;


    public VideoPlayer(MediaPlayer.OnPreparedListener listener) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            // The state is set before the listener runs, so a listener that calls start or
            // setVolume passes the prepared check.
            state = 0;
            if (listener != null) listener.onPrepared(mp);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            state = Integer.MIN_VALUE;
            // Returning false tells MediaPlayer the error was not handled here.
            return false;
        });
    }

    public synchronized void pause() {
        if (state == 0) {
            mediaPlayer.pause();
        }
    }

    public synchronized void setVideoScalingMode(int mode) {
        mediaPlayer.setVideoScalingMode(mode);
    }

    public synchronized void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public synchronized void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    public synchronized void setLooping(boolean loop) {
        mediaPlayer.setLooping(loop);
    }

    /**
     * Returns true only when the volume reached a prepared player; callers treat false as a reason
     * to retry later.
     */
    public synchronized boolean setVolume(float leftVolume, float rightVolume) {
        boolean voiceChanged = false;
        if (state == 0) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
            voiceChanged = true;
        }
        return voiceChanged;
    }

    public synchronized void prepare() throws IOException {
        mediaPlayer.prepareAsync();
    }

    public synchronized void release() {
        state = -1;
        mediaPlayer.release();
    }

    public synchronized void reset() {
        state = -1;
        mediaPlayer.reset();
    }

    public synchronized void start() {
        if (state == 0) {
            mediaPlayer.start();
        }
    }

}
