package com.veldalio.wall.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Maps gravity sensor readings to per-event offsets for the beta preview (the screen uses it where
 * there is no gyroscope).
 */
class ParallaxBetaTiltListener implements SensorEventListener {
    final ParallaxWallPreviewBetaActivity activity;

    ParallaxBetaTiltListener(ParallaxWallPreviewBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // The first event only seeds the clock. After that, the targets keep their last values.
        if (activity.lastTimestamp != 0) {
            // Timestamps are in nanoseconds, so dT is in units of 10 ms. A 20 ms gap gives 0.2.
            final float dT = (event.timestamp - activity.lastTimestamp) * 0.00000001f;
            // The axes are swapped. For example, a reading of 2 at dT 0.2 gives 2.4.
            activity.targetOffsets[0] = event.values[1] * dT * 6f;
            activity.targetOffsets[1] = event.values[0] * dT * 6f;

            if (activity.targetOffsets[0] > 40) {
                activity.targetOffsets[0] = 40;
            }

            if (activity.targetOffsets[0] < -40) {
                activity.targetOffsets[0] = -40;
            }

            //x-axis
            if (activity.targetOffsets[1] > 60) {
                activity.targetOffsets[1] = 60;
            }

            if (activity.targetOffsets[1] < -60) {
                activity.targetOffsets[1] = -60;
            }
        }

        activity.lastTimestamp = event.timestamp;

        // smooth the offsets towards the latest reading
        activity.offsets[0] = activity.offsets[0] * 0.8f + activity.targetOffsets[0] * 0.19999999f;
        activity.offsets[1] = activity.offsets[1] * 0.8f + activity.targetOffsets[1] * 0.19999999f;

        activity.shiftLayers();
    }
}
