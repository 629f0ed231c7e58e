package unnamed;

public final class FlagHolder implements Provider {
    private static FlagHolder INSTANCE = new FlagHolder();
    private final Provider<Toggle> fsp;

    /**
     * The single TimeZoneOffsetFlag is wrapped by memoize, and the private constructor wraps that
     * provider again.
     */
    public FlagHolder() {
        this(Providers.memoize(new TimeZoneOffsetFlag()));
    }

    private FlagHolder(Provider<Toggle> fsp) {
        this.fsp = Providers.memoize(fsp);
    }

    /**
     * Returns whether or not the flag is enabled.
     */
    public static boolean isEnabled() {
        // Every caller goes through the shared INSTANCE, so all of them read the same memoized
        // FlagState.
        return ((Toggle) FlagHolder.INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return fsp.get();
    }
}
