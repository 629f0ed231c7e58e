/*
 * Integrates sensor readings over time into the preview activity's clamped target offsets, then
 * eases its shown offsets toward them and has it shift its layers, on every event.
 */
package com.veldalio.wall.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ParallaxDriftListener implements SensorEventListener {
    final ParallaxWallPreviewActivity activity;

    ParallaxDriftListener(ParallaxWallPreviewActivity activity) {this.activity = activity;}

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first event only stores its timestamp, since there is no interval to scale by yet.
        if (activity.lastTimestamp != 0) {
            // Timestamps are nanoseconds: events 20,000,000 ns apart give dT 0.2.
            float dT = (event.timestamp - activity.lastTimestamp) * 0.00000001f;
            activity.targetOffsets[0] += event.values[1] * dT;
            activity.targetOffsets[1] += event.values[0] * dT;
            if (activity.targetOffsets[0] > 6.5f) activity.targetOffsets[0] = 6.5f;
            if (activity.targetOffsets[0] < -6.5f) activity.targetOffsets[0] = -6.5f;
            if (activity.targetOffsets[1] > 4.5f) activity.targetOffsets[1] = 4.5f;
            if (activity.targetOffsets[1] < -4.5f) activity.targetOffsets[1] = -4.5f;
        }
        activity.lastTimestamp = event.timestamp;
        // Each event moves the offset a fifth of the way to its target: offset 0, target 5 gives
        // 1.0.
        activity.offsets[0] = activity.offsets[0] * 0.8f + activity.targetOffsets[0] * 0.19999999f;
        activity.offsets[1] = activity.offsets[1] * 0.8f + activity.targetOffsets[1] * 0.19999999f;
        activity.shiftLayersBack();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
