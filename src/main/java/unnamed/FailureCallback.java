package unnamed;

/** Told when a {@link Task} fails. */
public interface FailureCallback {
    void onFailure(Exception exception);
}
