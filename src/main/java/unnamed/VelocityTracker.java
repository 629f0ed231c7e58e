package unnamed;

/**
 * Velocity of a pointer in pixels per second, averaged over its last moves. Times are nanoseconds.
 */
class VelocityTracker {
    private static final int SAMPLES = 10;

    private final float[] moveX = new float[SAMPLES];
    private final float[] moveY = new float[SAMPLES];
    private final long[] moveTime = new long[SAMPLES];
    private int count;
    private float lastX, lastY;
    private long lastTime;

    void start(float x, float y, long timeNanos) {
        lastX = x;
        lastY = y;
        lastTime = timeNanos;
        count = 0;
    }

    void addMovement(float x, float y, long timeNanos) {
        int i = count++ % SAMPLES;
        moveX[i] = x - lastX;
        moveY[i] = y - lastY;
        moveTime[i] = timeNanos - lastTime;
        lastX = x;
        lastY = y;
        lastTime = timeNanos;
    }

    float getVelocityX() {
        return velocity(moveX);
    }

    float getVelocityY() {
        return velocity(moveY);
    }

    /** Distance over time of the kept samples; 0 before any move or when no time passed. */
    private float velocity(float[] moves) {
        int n = Math.min(count, SAMPLES);
        float distance = 0;
        long time = 0;
        for (int i = 0; i < n; i++) {
            distance += moves[i];
            time += moveTime[i];
        }
        return time > 0 ? distance / (time / 1e9f) : 0;
    }
}
