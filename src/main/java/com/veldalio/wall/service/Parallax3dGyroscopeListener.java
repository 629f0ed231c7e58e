/*
 * Integrates gyroscope rates into a bounded tilt on the parallax service, smooths it, and has the
 * service shift its layers the inverse way. It writes the same lastEventTime, rawTilt and tilt
 * fields that the gravity listener writes.
 */
package com.veldalio.wall.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import unnamed.Logger;

class Parallax3dGyroscopeListener implements SensorEventListener {

    final Parallax3dWallpaperService service;

    Parallax3dGyroscopeListener(Parallax3dWallpaperService service) {
        this.service = service;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Logger.info("Parallax3dWallpaperService", "onSensorChanged");
        // The first event only records its timestamp, because no interval exists yet.
        if (service.lastEventTime != 0) {
            float deltaTime = event.timestamp - service.lastEventTime;
            float deltaElapsed = deltaTime * 1e-08f;
            // Unlike the gravity listener, rawTilt accumulates here: a rate of 2.0 over a 10 ms
            // gap adds 2.0 × 0.1 = 0.2 per event until the ±6.5 or ±4.5 clamp.
            service.rawTilt[0] += event.values[1] * deltaElapsed;
            service.rawTilt[1] += event.values[0] * deltaElapsed;
            if (service.rawTilt[0] > 6.5f) service.rawTilt[0] = 6.5f;
            if (service.rawTilt[0] < -6.5f) service.rawTilt[0] = -6.5f;
            if (service.rawTilt[1] > 4.5f) service.rawTilt[1] = 4.5f;
            if (service.rawTilt[1] < -4.5f) service.rawTilt[1] = -4.5f;
        }
        service.lastEventTime = event.timestamp;
        service.tilt[0] = (service.tilt[0] * 0.80f) + (service.rawTilt[0] * 0.19999999f);
        service.tilt[1] = (service.tilt[1] * 0.80f) + (service.rawTilt[1] * 0.19999999f);
        service.shiftLayersByTiltInverse();
    }
}
