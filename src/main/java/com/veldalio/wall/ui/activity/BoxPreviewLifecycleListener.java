/*
 * Lifecycle listener for the box preview screen. It does nothing on pause or resume, and on
 * dispose it casts the activity's audio to AndroidAudio and disposes it.
 */
package com.veldalio.wall.ui.activity;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidAudio;

class BoxPreviewLifecycleListener implements LifecycleListener {
    final BoxPreviewActivity activity;

    BoxPreviewLifecycleListener(BoxPreviewActivity activity) {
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
