/*
 * Inflates the shared selector layout and looks up its child views once, so callers hold typed
 * references instead of repeating findViewById. The constructor is private; inflate is the only
 * way to get an instance.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.seldelin.web.R;

/** View binding of the shared list-selector layout (shared_selector_fragment). */
public final class SharedSelectorFragmentBinding {
    public final LinearLayout root;
    public final AppCompatEditText filterEditText;
    public final ListView list;
    public final AppCompatTextView listTitle;
    public final ProgressBarCircularIndeterminate progress;
    public final AppCompatTextView title;

    private SharedSelectorFragmentBinding(final View root) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout. An id
        // that is absent from the layout leaves its field null rather than failing.
        this.root = (LinearLayout) root;
        filterEditText = root.findViewById(R.id.shared_selector_fragment_filter_edit_text);
        list = root.findViewById(R.id.shared_selector_fragment_list);
        listTitle = root.findViewById(R.id.shared_selector_fragment_list_title);
        progress = root.findViewById(R.id.shared_selector_fragment_progress);
        title = root.findViewById(R.id.shared_selector_fragment_title);
    }

    /** Inflates the layout without attaching it to the container. */
    public static SharedSelectorFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup container) {
        // Passing the container with attach set to false gives the root layout parameters suited
        // to the container, but leaves attaching it to the caller, as a fragment's view must be.
        return new SharedSelectorFragmentBinding(inflater.inflate(R.layout.shared_selector_fragment, container, false));
    }
}
