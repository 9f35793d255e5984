// Stands in for the renamed reactive streams library's Observable; hands on to RxJava 2.
package a.a;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class d_2<T> {
    private final Observable<T> observable;

    private d_2(Observable<T> observable) {
        this.observable = observable;
    }

    public static d_2<Long> a(long initialDelay, long period, TimeUnit unit) {
        return new d_2<>(Observable.interval(initialDelay, period, unit));
    }

    public static d_2<Long> a(long delay, TimeUnit unit) {
        return new d_2<>(Observable.timer(delay, unit));
    }

    public d_2<T> a(Scheduler scheduler) {
        return new d_2<>(observable.observeOn(scheduler));
    }

    public <R> d_2<R> a(ObservableTransformer<? super T, ? extends R> transformer) {
        return new d_2<>(observable.compose(transformer));
    }

    public void a(final f<? super T> observer) {
        observable.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.a(new a.a.b.b_2(d));
            }

            @Override
            public void onNext(T t) {
                observer.a_(t);
            }

            @Override
            public void onError(Throwable e) {
                RxJavaPlugins.onError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
