package menu;

import android.view.ViewTreeObserver;

/** A cascading menu popup: the tree observer its layout listener is registered with. */
public class CascadingPopup {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
