/*
 * Reports the measurement.sampling.time_zone_offset_enabled boolean flag, built once per class, by
 * reading its current value on each isEnabled call.
 */
package unnamed;

public final class TimeZoneOffsetFlag implements Toggle {
    private static final Flag<Boolean> timeZoneOffsetFlag = new FlagFactory(UriBuilder.forPackage("com.google.android.gms.measurement"))
            .createBooleanFlag("measurement.sampling.time_zone_offset_enabled", true);

    @Override
    public final boolean isEnabled() {
        return timeZoneOffsetFlag.get();
    }
}
