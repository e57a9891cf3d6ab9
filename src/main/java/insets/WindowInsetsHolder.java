/*
 * Wraps one WindowInsetsCompat and builds its InsetsImpl once, so both final fields always refer
 * to the same insets.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;

/** A view's window insets (androidx WindowInsetsCompat); impl answers by inset type. */
public final class WindowInsetsHolder {
    public final WindowInsetsCompat insets;
    public final InsetsImpl impl;

    public WindowInsetsHolder(WindowInsetsCompat insets) {
        this.insets = insets;
        this.impl = new InsetsImpl(insets);
    }

    /**
     * The three side getters read the system-window insets in pixels, not the per-type queries on
     * impl.
     */
    public int leftInset() {
        return insets.getSystemWindowInsetLeft();
    }

    public int rightInset() {
        return insets.getSystemWindowInsetRight();
    }

    public int getTop() {
        return insets.getSystemWindowInsetTop();
    }

    /**
     * Two holders are equal when their wrapped insets are equal, and hashCode follows the same
     * value.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof WindowInsetsHolder && insets.equals(((WindowInsetsHolder) other).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }
}
