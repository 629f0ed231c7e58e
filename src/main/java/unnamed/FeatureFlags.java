package unnamed;

public final class FeatureFlags implements Provider {

  /**
   * Shared instance read by isEnabled.
   */
  private static FeatureFlags instance = new FeatureFlags();

  private final Provider<Toggle> provider;

  public FeatureFlags() {
    this(Providers.of(new TimeZoneOffsetFlag()));
  }

  private FeatureFlags(Provider<Toggle> provider) {
    this.provider = Providers.of(provider);
  }

  /**
   * Reads the flag from the config of the shared instance.
   */
  public static boolean isEnabled() {
    // The provider's result is cast to Toggle; any other type throws ClassCastException.
    return ((Toggle) instance.get()).isEnabled();
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
