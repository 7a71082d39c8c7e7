/*
 * Runnable that dispatches on c to one of three static calls, passing n and e after casting them.
 * Case 0 passes them to ComponentRuntime.b as an OptionalProvider and a Provider. Case 1 passes
 * them to ComponentRuntime.d as a LazySet and a Provider. Any other value passes them to
 * EventBus.a as a Map.Entry and an Event.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class a_2 implements Runnable {
    public final int c;

    public final Object n;

    public final Object e;

    public a_2(int i, Object obj, Object obj2) {
        this.c = i;
        this.n = obj;
        this.e = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any c other than 0 or 1, including negatives, takes the EventBus branch; an n or e that
        // does not match its case's cast throws ClassCastException.
        switch (this.c) {
            case 0:
                ComponentRuntime.b((OptionalProvider) this.n, (Provider) this.e);
                return;
            case 1:
                ComponentRuntime.d((LazySet) this.n, (Provider) this.e);
                return;
            default:
                EventBus.a((Map.Entry) this.n, (Event) this.e);
                return;
        }
    }
}
