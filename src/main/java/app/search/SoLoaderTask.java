package app.search;

import com.facebook.soloader.v_2;

/**
 * Defers v_2.a(loader, force, null) to whichever thread runs it.
 */
public final class SoLoaderTask implements Runnable {
    public final boolean force;
    public final v_2 loader;

    public SoLoaderTask(final v_2 loader, final boolean force) {
        this.loader = loader;
        this.force = force;
    }

    @Override
    public final void run() {
        final boolean force = this.force;
        v_2.a(this.loader, force, null);
    }
}
