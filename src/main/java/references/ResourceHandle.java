package references;

import java.io.Closeable;
import java.io.IOException;

/** A handle on a shared resource; closing it releases the resource if it is Closeable. */
public final class ResourceHandle implements Closeable {
    public final Object resource;

    private ResourceHandle(Object resource) {
        this.resource = resource;
    }

    public static ResourceHandle of(Object resource) {
        return new ResourceHandle(resource);
    }

    public Object get() {
        return resource;
    }

    @Override
    public void close() {
        if (resource instanceof Closeable) {
            try {
                ((Closeable) resource).close();
            } catch (IOException e) {
            }
        }
    }
}
