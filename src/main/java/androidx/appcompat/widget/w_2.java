package androidx.appcompat.widget;

import android.widget.GridView;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

/**
 * View binding of the applications grid layout (shared_selector_grid_fragment): a the root, g the
 * additional component panel, h the filter field, i the grid, j the list title, k the progress
 * view, l the search panel (null when the layout has none), m the title.
 */
public final class w_2 {
    public final LinearLayout a;
    public final LinearLayout g;
    public final AppCompatEditText h;
    public final GridView i;
    public final AppCompatTextView j;
    public final ProgressBarCircularIndeterminate k;
    public final LinearLayout l;
    public final AppCompatTextView m;

    public w_2(LinearLayout root, LinearLayout additionalPanel, AppCompatEditText filterEditText, GridView grid,
               AppCompatTextView listTitle, ProgressBarCircularIndeterminate progress, LinearLayout searchPanel,
               AppCompatTextView title) {
        a = root;
        g = additionalPanel;
        h = filterEditText;
        i = grid;
        j = listTitle;
        k = progress;
        l = searchPanel;
        m = title;
    }
}
