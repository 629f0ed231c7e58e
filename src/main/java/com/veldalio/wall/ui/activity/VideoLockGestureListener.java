package com.veldalio.wall.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.veldalio.wall.WallpaperApplication;

import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.WallpaperPrefs;

/**
 * A double tap toggles the voice setting on the video lock screen.
 */
class VideoLockGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoLockActivity activity;

    VideoLockGestureListener(VideoLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean voice = WallpaperPrefs.getInstance(WallpaperApplication.instance).isKeyOfVoice();
        // The event carries the new value, as the menu toggle's does.
        EventBus.getDefault().post(new AppEvent(1, !voice));
        WallpaperPrefs.getInstance(WallpaperApplication.instance).setKeyOfVoice(!voice);
        // The volume is applied after the new value is stored.
        activity.updateVolume();
        return super.onDoubleTap(e);
    }
}
