/*
 * Adapts an Android Handler into an RxJava Scheduler by wrapping an executor that sends each task
 * as a Message to that handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Runs work on a Handler's thread; async messages skip sync barriers. */
final class HandlerScheduler extends Scheduler {
    private final Scheduler executor;

    HandlerScheduler(Handler handler, boolean async) {
        executor = Schedulers.from(runnable -> {
            // The runnable becomes the message's callback, so the handler's looper runs it in send
            // order.
            Message message = Message.obtain(handler, runnable);
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessage(message);
        });
    }

    @Override
    public Worker createWorker() {
        return executor.createWorker();
    }
}
