package menu;

import android.view.ViewTreeObserver;

/** A standard menu popup: the tree observer its layout listener is registered with. */
public class StandardPopup {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
