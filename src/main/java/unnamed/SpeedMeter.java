/*
 * Estimates a counter's rate of change in units per millisecond of uptime. update takes a reading
 * at most once per minInterval, except that while speed is zero any positive gap gives one, and
 * negative rates are clamped to zero. start and stop give one overall average from the start value
 * and start time. reset clears the sample clock, so the next update only records a baseline.
 */
package unnamed;

import android.os.SystemClock;

public class SpeedMeter implements SpeedTracker, SpeedSource {

    private int minInterval = 1000;
    private long startValue;
    private long lastValue;
    private long startTime;
    private long lastSampleTime;

    private int speed;

    @Override
    public void reset() {
        speed = 0;
        lastSampleTime = 0;
    }

    @Override
    public void setMinInterval(int interval) {
        minInterval = interval;
    }

    @Override
    public void start(long startValue) {
        startTime = SystemClock.uptimeMillis();
        this.startValue = startValue;
    }

    @Override
    public void update(long currentValue) {
        // A non-positive interval turns sampling off, so speed keeps its last value.
        if (minInterval <= 0) {
            return;
        }
        boolean shouldUpdate = true;
        if (lastSampleTime != 0) {
            long delta = SystemClock.uptimeMillis() - lastSampleTime;
            // Example: with minInterval 1000, a gain of 5000 units over 1250 ms gives a speed of
            // 4.
            if (delta >= minInterval || (speed == 0 && delta > 0)) {
                speed = (int) ((currentValue - lastValue) / delta);
                speed = Math.max(0, speed);
            } else {
                shouldUpdate = false;
            }
        }
        if (shouldUpdate) {
            lastValue = currentValue;
            lastSampleTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void stop(long currentValue) {
        // Without a prior start, startTime is still 0, so stop leaves speed unchanged.
        if (startTime <= 0) {
            return;
        }
        long delta = currentValue - startValue;
        lastSampleTime = 0;
        long timePassed = SystemClock.uptimeMillis() - startTime;

        speed = (int) (timePassed > 0 ? delta / timePassed : delta);
    }
}
