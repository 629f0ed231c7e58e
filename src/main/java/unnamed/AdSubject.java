package unnamed;

/**
 * The feed's name for AdFuture; onNext is set.
 */
public class AdSubject<T> extends AdFuture<T> {
    public static <T> AdSubject<T> create() {
        return new AdSubject<>();
    }

    public void onNext(T value) {
        set(value);
    }
}
