/*
 * Lifecycle listener for the beta parallax preview. It does nothing on pause or resume, and on
 * dispose it casts the activity's audio to AndroidAudio and disposes it.
 */
package com.veldalio.wall.ui.activity;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidAudio;

class ParallaxBetaLifecycleListener implements LifecycleListener {
    final ParallaxWallPreviewBetaActivity activity;

    ParallaxBetaLifecycleListener(ParallaxWallPreviewBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        ((AndroidAudio) activity.getAudio()).dispose();
    }
}
