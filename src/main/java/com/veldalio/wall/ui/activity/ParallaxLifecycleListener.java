/*
 * Lifecycle hook for the libGDX preview activity that does nothing on pause and resume and, on
 * dispose, releases the activity's audio by casting it to the Android backend's audio class.
 */
package com.veldalio.wall.ui.activity;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidAudio;

class ParallaxLifecycleListener implements LifecycleListener {
    final ParallaxWallPreviewActivity activity;

    ParallaxLifecycleListener(ParallaxWallPreviewActivity activity) {this.activity = activity;}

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
