package unnamed;

/**
 * Provides instances of {@code T}.
 */
public interface Provider<T> {

    /**
     * Returns an instance of {@code T}.
     */
    T get();
}
