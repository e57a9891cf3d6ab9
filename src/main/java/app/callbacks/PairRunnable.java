package app.callbacks;

import android.app.Application;

import app.compat.RecreationCallbacks;

/** Kind 1 marks the recreation token; kind 2 unregisters the recreation callbacks. */
public final class PairRunnable implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public PairRunnable(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((RecreationCallbacks) a).recreationToken = b;
        } else {
            ((Application) a).unregisterActivityLifecycleCallbacks((RecreationCallbacks) b);
        }
    }
}
