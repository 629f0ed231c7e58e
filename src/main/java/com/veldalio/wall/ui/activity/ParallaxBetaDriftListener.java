/*
 * Integrates sensor readings into accumulated parallax offsets on the beta preview. It writes the
 * activity's lastTimestamp, targetOffsets and offsets fields directly, then calls shiftLayersBack.
 * Each event adds to the targets rather than replacing them, and the sums are clamped to ±6.5 at
 * index 0 and ±4.5 at index 1.
 */
package com.veldalio.wall.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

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

        // A lastTimestamp of 0 means no earlier event, so the first reading only records its time
        // and leaves the targets unchanged.
        if (activity.lastTimestamp != 0) {
            // Sensor timestamps are nanoseconds, so this factor gives tenths of a second. For
            // example, events 20 ms apart give a dT of 0.2.
            final float dT = (event.timestamp - activity.lastTimestamp) * 0.00000001f;
            // The axes are swapped. For example, a reading of 2 at a dT of 0.2 adds 0.4 to the
            // target.
            activity.targetOffsets[0] += event.values[1] * dT;
            activity.targetOffsets[1] += event.values[0] * dT;


            if (activity.targetOffsets[0] > 6.5f) {
                activity.targetOffsets[0] = 6.5f;
            }

            if (activity.targetOffsets[0] < -6.5f) {
                activity.targetOffsets[0] = -6.5f;
            }

            if (activity.targetOffsets[1] > 4.5f) {
                activity.targetOffsets[1] = 4.5f;
            }

            if (activity.targetOffsets[1] < -4.5f) {
                activity.targetOffsets[1] = -4.5f;
            }
        }

        activity.lastTimestamp = event.timestamp;

        // smooth the offsets towards the accumulated reading
        activity.offsets[0] = activity.offsets[0] * 0.8f + activity.targetOffsets[0] * 0.19999999f;
        activity.offsets[1] = activity.offsets[1] * 0.8f + activity.targetOffsets[1] * 0.19999999f;

        // Offsets move a fifth of the way toward the target on each event. With a target of 5,
        // offsets of 0 become 1.0 and then 1.8.
        activity.shiftLayersBack();
    }
}
