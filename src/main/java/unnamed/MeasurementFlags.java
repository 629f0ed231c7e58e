/*
 * Builds two flags once, in the static initializer, through a FlagFactory scoped to a package URI.
 * The boolean flag defaults to false, and the Long flag defaults to 0.
 */
package unnamed;

/** Measurement flags for app launch event ordering. */
public final class MeasurementFlags implements MeasurementFeatureFlags {
  private static final Flag<Boolean> eventOrderingFix;
  private static final Flag<Long> eventOrderingFixId;

  static {
    FlagFactory flagFactory =
        new FlagFactory(UriBuilder.forPackage("com.google.android.gms.measurement"));
    eventOrderingFix = flagFactory.createBooleanFlag("measurement.app_launch.event_ordering_fix", false);
    eventOrderingFixId = flagFactory.createFlag("measurement.id.app_launch.event_ordering_fix", 0L);
  }

  @Override
  public final boolean eventOrderingFixEnabled() {
    // The flag is read each time this is called, and its boxed value is unboxed.
    return eventOrderingFix.get().booleanValue();
  }
}
