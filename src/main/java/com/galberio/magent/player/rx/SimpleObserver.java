/*
 * Lets subclasses override only the callbacks they need; any callback left alone does nothing,
 * except onError.
 */
package com.galberio.magent.player.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * An observer that does nothing, for subclasses to override what they need. Errors go to
 * RxJavaPlugins, as for a subscription without an error handler.
 */
public class SimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T item) {
    }

    @Override
    public void onError(Throwable e) {
        // RxJavaPlugins.onError hands the error to the installed handler, or, if none is
        // installed, prints it and passes it to the thread's uncaught-exception handler.
        RxJavaPlugins.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
