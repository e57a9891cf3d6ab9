/*
 * Immutable pair of two untyped references, set once in the constructor.
 */
package app.holders;

/** A pair. */
public final class Holder {
    public final Object first;
    public final Object second;

    public Holder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
