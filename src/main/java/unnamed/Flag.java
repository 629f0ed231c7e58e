package unnamed;

/** A feature flag; reads as its default (see FlagFactory). */
final class Flag<T> {
    private final T defaultValue;

    Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    T get() {
        return defaultValue;
    }
}
