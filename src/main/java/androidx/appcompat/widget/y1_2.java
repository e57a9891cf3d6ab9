package androidx.appcompat.widget;

/** A marker for toolbar callbacks. */
public interface y1_2 {
}
