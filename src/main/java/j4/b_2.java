package j4;

import com.facebook.common.references.CloseableReference;

import java.io.Closeable;

/** Fresco's CloseableReference: l is isValid, h closeSafely, g cloneOrNull. */
public final class b_2<T> implements Closeable {
    public final CloseableReference<T> reference;

    public b_2(CloseableReference<T> reference) {
        this.reference = reference;
    }

    public T j() {
        return reference.get();
    }

    @Override
    public void close() {
        reference.close();
    }

    public static boolean l(b_2<?> ref) {
        return ref != null && ref.reference.isValid();
    }

    public static void h(b_2<?> ref) {
        if (ref != null) {
            ref.close();
        }
    }

    public static <T> b_2<T> g(b_2<T> ref) {
        CloseableReference<T> clone = ref == null ? null : CloseableReference.cloneOrNull(ref.reference);
        return clone == null ? null : new b_2<>(clone);
    }
}
