package unnamed;

/** Measurement feature switches. */
public interface MeasurementFeatureFlags {
    boolean eventOrderingFixEnabled();
}
