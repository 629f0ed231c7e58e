/*
 * Copies the first two values of each sensor event, negated, into the owner TiltState's tilt x and
 * y. An event that is null or carries fewer than two values leaves the tilt unchanged, and
 * accuracy changes are ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class TiltSensorListener implements SensorEventListener {
    final TiltState owner;

    TiltSensorListener(TiltState owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.values != null && event.values.length >= 2) {
            this.owner.tilt.x = -event.values[0];
            this.owner.tilt.y = -event.values[1];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
