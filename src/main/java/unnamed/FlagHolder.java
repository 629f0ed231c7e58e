package unnamed;

public final class FlagHolder implements Provider {
    private static FlagHolder INSTANCE = new FlagHolder();
    private final Provider<Toggle> provider;

    /**
     * The single TimeZoneOffsetFlag is wrapped by memoize, and the private constructor wraps that
     * provider again.
     */
    public FlagHolder() {
        this(Providers.memoize(new TimeZoneOffsetFlag()));
    }

    private FlagHolder(Provider<Toggle> provider) {
        this.provider = Providers.memoize(provider);
    }

    /**
     * Returns whether or not the flag is enabled.
     */
    public static boolean isEnabled() {
        // Every caller goes through the shared INSTANCE, so all of them read the same memoized
        // Toggle.
        return ((Toggle) FlagHolder.INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
