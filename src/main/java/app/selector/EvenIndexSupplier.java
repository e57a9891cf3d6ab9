/*
 * Reports whether a row index is even. Negative indexes work too: -2 gives true and -1 gives
 * false.
 */
package app.selector;

import java.util.function.BooleanSupplier;

public final class EvenIndexSupplier implements BooleanSupplier {
    public final int value;

    public EvenIndexSupplier(int index) {
        this.value = index;
    }

    @Override
    public final boolean getAsBoolean() {
        return this.value % 2 == 0;
    }
}
