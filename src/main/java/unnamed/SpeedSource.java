package unnamed;

/** Where a transfer speed is sampled, at most once per interval. */
public interface SpeedSource {
    void setMinInterval(int interval);
}
