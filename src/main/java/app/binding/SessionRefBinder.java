/*
 * Holds, in an atomic reference, the x4.b_2 value read from each c6.b_2 passed to storeReference.
 * The constructor hands that method to the source's a method, and the reference stays empty until
 * storeReference runs.
 */
package app.binding;

import java.util.concurrent.atomic.AtomicReference;

import s5.a_2;

/**
 * Keeps the latest value handed over by the deferred source.
 */
public class SessionRefBinder implements a_2 {
    private final c6.a_2<x4.b_2> source;
    private final AtomicReference<x4.b_2> reference;

    public SessionRefBinder(final c6.a_2<x4.b_2> source) {
        this.source = source;
        reference = new AtomicReference<>();
        final SessionRefBinder store = this;
        source.a(store::storeReference);
    }
    /**
     * Casts get() to x4.b_2, so another type throws ClassCastException; each call replaces the
     * previous value.
     */
    private void storeReference(final c6.b_2 observedValue) {
        reference.set((x4.b_2) observedValue.get());
    }
}
