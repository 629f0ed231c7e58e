package unnamed;

/** Follows a transfer: start, progress updates, stop. */
public interface SpeedTracker {
    void start(long startValue);

    void update(long currentValue);

    void stop(long currentValue);

    void reset();
}
