// Stands in for the renamed reactive streams library's Disposable; hands on to RxJava 2.
package a.a.b;

import io.reactivex.disposables.Disposable;

public final class b_2 {
    private final Disposable disposable;

    public b_2(Disposable disposable) {
        this.disposable = disposable;
    }

    public void a() {
        disposable.dispose();
    }

    public boolean b() {
        return disposable.isDisposed();
    }
}
