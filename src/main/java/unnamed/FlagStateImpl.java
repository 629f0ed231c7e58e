package unnamed;

/** The flag FlagHolder reads: the measurement time-zone-offset flag, under FlagHolder's name. */
final class FlagStateImpl extends TimeZoneOffsetFlag {
}
