package unnamed;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * A callable that looks up the main scheduler.
 */
final class ConfigCallable implements Callable<Scheduler> {
  @Override
  public Scheduler call() throws Exception {
    // The scheduler is read only when call() runs, not when the callable is built.
    return MainScheduler.MainSchedulerHolder.scheduler;
  }
}
