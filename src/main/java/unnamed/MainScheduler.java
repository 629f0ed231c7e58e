package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

public final class MainScheduler {
  /**
   * Holds a {@link Scheduler} backed by a handler on the Android main looper.
   */
  static final class MainSchedulerHolder {
    static final Scheduler scheduler =
            new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }

  /**
   * Each call wraps the ConfigCallable scheduler, which is the holder's handler-backed one, in
   * SchedulerProviders.memoize.
   */
  public static Scheduler getMainScheduler() {
    return SchedulerProviders.memoize(scheduler);
  }

  private static final Scheduler scheduler =
          SchedulerProviders.create(new ConfigCallable());
}
