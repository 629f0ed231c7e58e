package unnamed;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/** Makes the main-thread scheduler. */
final class SchedulerProviders {

    static Scheduler create(Callable<Scheduler> factory) {
        try {
            Scheduler scheduler = factory.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Exception e) {
            throw io.reactivex.exceptions.Exceptions.propagate(e);
        }
    }

    /** No hook is ever set, so the scheduler is returned as it is. */
    static Scheduler memoize(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }
}
