package unnamed;

/** Factories for {@link Provider}s. */
final class Providers {
    private Providers() {
    }

    /** Always gives value. */
    static <T> Provider<T> of(T value) {
        return () -> value;
    }

    /** Gives whatever provider gives, on each call. */
    static <T> Provider<T> of(Provider<T> provider) {
        return provider::get;
    }

    static <T> Provider<T> memoize(T value) {
        return of(value);
    }

    /** Asks provider once, on the first call, and gives that value from then on. */
    static <T> Provider<T> memoize(Provider<T> provider) {
        return new Provider<T>() {
            private boolean done;
            private T value;

            @Override
            public synchronized T get() {
                if (!done) {
                    value = provider.get();
                    done = true;
                }
                return value;
            }
        };
    }
}
