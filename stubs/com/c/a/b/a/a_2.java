// Stands in for the renamed lifecycle-binding library's activity base; hands on to RxJava 2.
package com.c.a.b.a;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public class a_2 extends AppCompatActivity {
    private final PublishSubject<com.c.a.a.a_2> events = PublishSubject.create();

    /** Ends the stream when this activity reaches the event. */
    public final <T> ObservableTransformer<T, T> a(com.c.a.a.a_2 event) {
        return upstream -> upstream.takeUntil(events.filter(e -> e == event));
    }

    @Override
    protected void onDestroy() {
        events.onNext(com.c.a.a.a_2.DESTROY);
        super.onDestroy();
    }
}
