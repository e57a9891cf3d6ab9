package androidx.lifecycle;

/** Observer: implementations write c(value), called by onChanged. */
public interface z_2 extends Observer {
    void c(Object value);

    @Override
    default void onChanged(Object value) {
        c(value);
    }
}
