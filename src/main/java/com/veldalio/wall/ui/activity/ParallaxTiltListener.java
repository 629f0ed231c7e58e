package com.veldalio.wall.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Maps gravity sensor readings to parallax offsets on the preview activity (the screen uses it
 * where there is no gyroscope). It writes the activity's fields directly, then asks it to apply
 * the offset.
 */
class ParallaxTiltListener implements SensorEventListener {
    final ParallaxWallPreviewActivity activity;

    ParallaxTiltListener(ParallaxWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // The first event only seeds the clock. After that, the offset targets keep their last
        // values, and the smoothing below still runs.
        if (activity.lastTimestamp != 0) {
            // SensorEvent timestamps are in nanoseconds, so dT is in units of 10 ms. For example,
            // a 20 ms gap of 20,000,000 ns gives dT = 0.2.
            final float dT = (event.timestamp - activity.lastTimestamp) * 0.00000001f;
            // The axes are swapped: the y reading drives index 0 and the x reading drives index 1.
            // For example, a reading of 2 at dT 0.2 gives 2 * 0.2 * 6 = 2.4.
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
