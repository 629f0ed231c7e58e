/*
 * Turns gravity sensor readings into a smoothed two-axis tilt on the parallax service, then has
 * the service shift its layers. Each event scales the reading by the time since the previous event
 * and clamps it; sensor axis 1 drives tilt 0 and axis 0 drives tilt 1.
 */
package com.veldalio.wall.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class Parallax3dGravityListener implements SensorEventListener {

    final Parallax3dWallpaperService service;

    Parallax3dGravityListener(Parallax3dWallpaperService service) {
        this.service = service;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (service.lastEventTime != 0) {
            float deltaTime = event.timestamp - service.lastEventTime;
            // Timestamps are nanoseconds, so a 10 ms gap (1e7) gives 0.1; a reading of 9.8 then
            // sets the tilt to 9.8 × 0.1 × 6 = 5.88.
            float deltaElapsed = deltaTime * 1e-08f;
            service.rawTilt[0] = event.values[1] * deltaElapsed * 6;
            service.rawTilt[1] = event.values[0] * deltaElapsed * 6;
            if (service.rawTilt[0] > 40) service.rawTilt[0] = 40.0f;
            if (service.rawTilt[0] < -40) service.rawTilt[0] = -40.0f;
            if (service.rawTilt[1] > 60) service.rawTilt[1] = 60.0f;
            if (service.rawTilt[1] < -60) service.rawTilt[1] = -60.0f;
        }
        service.lastEventTime = event.timestamp;
        // Low-pass filter of 80% old tilt plus 20% new; it runs on the first event too, when
        // rawTilt keeps its prior value.
        service.tilt[0] = (service.tilt[0] * 0.80f) + (service.rawTilt[0] * 0.19999999f);
        service.tilt[1] = (service.tilt[1] * 0.80f) + (service.rawTilt[1] * 0.19999999f);
        service.shiftLayersByTilt();
    }
}
