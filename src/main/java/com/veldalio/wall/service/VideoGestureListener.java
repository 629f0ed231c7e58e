/*
 * Handles double taps on the video wallpaper by flipping the stored voice setting, posting the new
 * value on the event bus, and having the engine apply it to the player.
 */
package com.veldalio.wall.service;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.veldalio.wall.WallpaperApplication;

import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.WallpaperPrefs;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    final VideoWallpaperService.VideoEngine engine;

    VideoGestureListener(VideoWallpaperService.VideoEngine videoEngine) {
        this.engine = videoEngine;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Logger.info("VideoWallpaperService", "onDoubleTap =%s", e.getAction());
        boolean original = WallpaperPrefs.getInstance(WallpaperApplication.instance).isKeyOfVoice();
        // The event carries the value after the toggle.
        EventBus.getDefault().post(new AppEvent(1, !original));
        // The preference is written before updateVolume, which reads it and applies it only when
        // it differs from the engine's last applied value.
        WallpaperPrefs.getInstance(WallpaperApplication.instance).setKeyOfVoice(!original);
        engine.updateVolume(false);
        return super.onDoubleTap(e);
    }
}
