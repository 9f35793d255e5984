package com.galberio.magent.player.rx;

import a.a.b.b_2;
import a.a.f;

/**
 * An observer that does nothing, for subclasses to override what they need.
 */
public class SimpleObserver<T> implements f<T> {
    @Override
    public void a(b_2 disposable) {
    }

    @Override
    public void a_(T item) {
    }
}
