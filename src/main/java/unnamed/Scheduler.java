package unnamed;

/** A place to run work, handed on to an RxJava 2 scheduler. */
public class Scheduler {
    final io.reactivex.Scheduler scheduler;

    public Scheduler(io.reactivex.Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
