package com.veldalio.wall.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Integrates gyroscope rates into accumulated offsets, unlike the tilt listener, which replaces
 * them on each event.
 */
class ParallaxBetaDriftListener implements SensorEventListener {
    final ParallaxWallPreviewBetaActivity activity;

    ParallaxBetaDriftListener(ParallaxWallPreviewBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // The first event only seeds the clock.
        if (activity.lastTime != 0) {
            // Timestamps are in nanoseconds, so dT is in units of 10 ms.
            final float dT = (event.timestamp - activity.lastTime) * 0.00000001f;
            // The axes are swapped, and values add up on each event.
            activity.gravity[0] += event.values[1] * dT;
            activity.gravity[1] += event.values[0] * dT;


            // The clamps keep the accumulated drift within ±6.5 and ±4.5.
            if (activity.gravity[0] > 6.5f) {
                activity.gravity[0] = 6.5f;
            }

            if (activity.gravity[0] < -6.5f) {
                activity.gravity[0] = -6.5f;
            }

            if (activity.gravity[1] > 4.5f) {
                activity.gravity[1] = 4.5f;
            }

            if (activity.gravity[1] < -4.5f) {
                activity.gravity[1] = -4.5f;
            }
        }

        activity.lastTime = event.timestamp;

        // smooth the offsets towards the accumulated reading
        activity.rotation[0] = activity.rotation[0] * 0.8f + activity.gravity[0] * 0.19999999f;
        activity.rotation[1] = activity.rotation[1] * 0.8f + activity.gravity[1] * 0.19999999f;

        activity.shiftLayersBack();
    }
}
