package unnamed;

/** Receives one value (a result, a permission answer, an error). */
public interface Callback<T> {
    void accept(T value) throws Exception;
}
