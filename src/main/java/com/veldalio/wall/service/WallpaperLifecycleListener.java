package com.veldalio.wall.service;

import com.badlogic.gdx.LifecycleListener;

/**
 * Hands libGDX's pause and resume of a live wallpaper (the engine hidden or shown) to its
 * service's own onPause and onResume.
 */
class WallpaperLifecycleListener implements LifecycleListener {
    private final Runnable onPause;
    private final Runnable onResume;

    WallpaperLifecycleListener(Runnable onPause, Runnable onResume) {
        this.onPause = onPause;
        this.onResume = onResume;
    }

    @Override
    public void pause() {
        onPause.run();
    }

    @Override
    public void resume() {
        onResume.run();
    }

    @Override
    public void dispose() {
    }
}
