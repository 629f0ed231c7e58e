package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposable;

/** A stream of values, handed on to an RxJava 2 Observable. */
public class Observable<T> {
    private final io.reactivex.Observable<T> source;

    Observable(io.reactivex.Observable<T> source) {
        this.source = source;
    }

    public static <T> Observable<T> fromCallable(Callable<T> callable) {
        return new Observable<>(io.reactivex.Observable.fromCallable(callable));
    }

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<>(source.subscribeOn(scheduler.scheduler));
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(source.observeOn(scheduler.scheduler));
    }

    public Disposable subscribe(Callback<? super T> onNext) {
        return source.subscribe(onNext::accept);
    }

    public Disposable subscribe(Callback<? super T> onNext, Callback<Throwable> onError) {
        return source.subscribe(onNext::accept, onError::accept);
    }
}
