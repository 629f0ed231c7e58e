package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous call, such as a remote config fetch. Listeners added after it has
 * completed are called at once; earlier ones are called when it completes. Nothing makes it fail.
 */
public class Task<T> {
    private boolean complete;
    private T result;
    private final List<ResultCallback<T>> successListeners = new ArrayList<>();

    public Task<T> addOnSuccessListener(ResultCallback<T> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else {
            listener.onResult(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(FailureCallback listener) {
        return this;
    }

    public void setResult(T result) {
        this.result = result;
        complete = true;
        for (ResultCallback<T> listener : successListeners) {
            listener.onResult(result);
        }
    }
}
