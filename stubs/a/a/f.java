// Stands in for the renamed reactive streams library's Observer.
package a.a;

import a.a.b.b_2;

public interface f<T> {
    void a(b_2 disposable);

    void a_(T item);
}
