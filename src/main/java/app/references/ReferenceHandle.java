package app.references;

import com.facebook.common.references.CloseableReference;

/** A handle on a Fresco CloseableReference; copyOf gives a new handle, null for a closed one. */
public final class ReferenceHandle {
    public final CloseableReference<?> reference;

    public ReferenceHandle(CloseableReference<?> reference) {
        this.reference = reference;
    }

    public static ReferenceHandle copyOf(ReferenceHandle handle) {
        CloseableReference<?> clone = handle == null ? null : CloseableReference.cloneOrNull(handle.reference);
        return clone == null ? null : new ReferenceHandle(clone);
    }
}
