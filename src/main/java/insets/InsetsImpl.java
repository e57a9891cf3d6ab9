/*
 * Answers inset queries on one WindowInsetsCompat and wraps each Insets result in a new
 * EdgeInsets, which callers compare with equals.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;

import geometry.EdgeInsets;

/** Window insets by WindowInsetsCompat.Type mask. */
public final class InsetsImpl {
    public final WindowInsetsCompat insets;

    public InsetsImpl(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public EdgeInsets insets(int typeMask) {
        return new EdgeInsets(insets.getInsets(typeMask));
    }

    /**
     * Reports the insets the given types would take when shown, even while they are hidden.
     */
    public EdgeInsets insetsIgnoringVisibility(int typeMask) {
        return new EdgeInsets(insets.getInsetsIgnoringVisibility(typeMask));
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }

    /**
     * Returns a new holder and leaves this one unchanged.
     */
    public WindowInsetsHolder consumeSystemWindowInsets() {
        return new WindowInsetsHolder(insets.consumeSystemWindowInsets());
    }
}
