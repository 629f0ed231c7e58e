package unnamed;

/** The flag FeatureFlags reads: the measurement time-zone-offset flag, under FeatureFlags' name. */
final class ConfigFactory extends TimeZoneOffsetFlag {
}
