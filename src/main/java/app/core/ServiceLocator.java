/*
 * A process-wide singleton whose provider always returns the same ServiceHolder, made with the
 * locator, so the holder's lazy service is shared.
 */
package app.core;

import java.util.function.Supplier;

/** The one ServiceHolder, given by provider. */
public final class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();

    private final ServiceHolder holder = new ServiceHolder();
    public final Supplier<ServiceHolder> provider = () -> holder;

    public static ServiceLocator getInstance() {
        return instance;
    }
}
