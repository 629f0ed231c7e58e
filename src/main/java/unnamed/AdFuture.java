package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A value set once, usually by an ad callback on the main thread, and waited for with a timeout by a
 * background task. The first value set wins; null means the ad failed.
 */
public class AdFuture<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private T value;

    public static <T> AdFuture<T> create() {
        return new AdFuture<>();
    }

    public synchronized void set(T value) {
        if (latch.getCount() > 0) {
            this.value = value;
            latch.countDown();
        }
    }

    public T get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        if (!latch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        synchronized (this) {
            return value;
        }
    }
}
