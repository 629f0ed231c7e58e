package unnamed;

import android.os.Handler;
import android.os.Message;

/** Runs work on a Handler's thread; async messages skip sync barriers. */
final class HandlerScheduler extends Scheduler {

    HandlerScheduler(Handler handler, boolean async) {
        super(io.reactivex.schedulers.Schedulers.from(runnable -> {
            Message message = Message.obtain(handler, runnable);
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessage(message);
        }));
    }
}
