package app.drag;

import androidx.customview.widget.ViewDragHelper;

/** A view drag helper: continueSettling is true while the settle animation goes on. */
public final class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public boolean continueSettling() {
        return helper.continueSettling(true);
    }
}
