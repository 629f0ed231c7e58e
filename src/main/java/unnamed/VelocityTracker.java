package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Velocity of a pointer in stage pixels per second, averaged over its last moves. Points come in
 * the actor's own coordinates, as its listener gets them, and are taken to the stage's, since the
 * dragged actor moves with the pointer. Times are nanoseconds.
 */
class VelocityTracker {
    private static final int SAMPLES = 10;

    private final float[] moveX = new float[SAMPLES];
    private final float[] moveY = new float[SAMPLES];
    private final long[] moveTime = new long[SAMPLES];
    private int count;
    private float lastX, lastY;
    private long lastTime;
    private final Actor actor;

    VelocityTracker(Actor actor) {
        this.actor = actor;
    }

    void start(float x, float y, long timeNanos) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
        lastX = point.x;
        lastY = point.y;
        lastTime = timeNanos;
        count = 0;
    }

    void addMovement(float x, float y, long timeNanos) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
        int i = count++ % SAMPLES;
        moveX[i] = point.x - lastX;
        moveY[i] = point.y - lastY;
        moveTime[i] = timeNanos - lastTime;
        lastX = point.x;
        lastY = point.y;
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
