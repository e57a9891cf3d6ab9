/*
 * Holds the views of the applications grid layout as typed fields. Unlike
 * SharedSelectorFragmentBinding, it neither inflates the layout nor finds the views, so the caller
 * supplies each view already found.
 */
package app.views;

import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

/**
 * View binding of the applications grid layout (shared_selector_grid_fragment); searchPanel is
 * null when the layout has none.
 */
public final class SharedSelectorGridFragmentBinding {
    public final LinearLayout root;
    public final LinearLayout additionalPanel;
    public final AppCompatEditText filterEditText;
    public final GridView grid;
    public final AppCompatTextView listTitle;
    public final ProgressBarCircularIndeterminate progress;
    /**
     * May be null. SelectorObserver checks it before toggling search mode, and only then changes
     * title.
     */
    public final LinearLayout searchPanel;
    public final AppCompatTextView title;

    /**
     * Arguments are stored without checks, so a null passed here surfaces only where that field is
     * later used.
     */
    public SharedSelectorGridFragmentBinding(LinearLayout root, LinearLayout additionalPanel, AppCompatEditText filterEditText, GridView grid,
               AppCompatTextView listTitle, ProgressBarCircularIndeterminate progress, LinearLayout searchPanel,
               AppCompatTextView title) {
        this.root = root;
        this.additionalPanel = additionalPanel;
        this.filterEditText = filterEditText;
        this.grid = grid;
        this.listTitle = listTitle;
        this.progress = progress;
        this.searchPanel = searchPanel;
        this.title = title;
    }
}
