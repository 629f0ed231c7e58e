package unnamed;

public final class Schedulers {
    private static final Scheduler IO = new Scheduler(io.reactivex.schedulers.Schedulers.io());

    public static Scheduler io() {
        return IO;
    }
}
