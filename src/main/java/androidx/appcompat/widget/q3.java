package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.seldelin.web.R;

/**
 * View binding of the shared list-selector layout (shared_selector_fragment): c the root, h the
 * filter field, i the list, j the list title, k the progress view, l the title.
 */
public final class q3 {
    public final LinearLayout c;
    public final AppCompatEditText h;
    public final ListView i;
    public final AppCompatTextView j;
    public final ProgressBarCircularIndeterminate k;
    public final AppCompatTextView l;

    private q3(final View root) {
        c = (LinearLayout) root;
        h = root.findViewById(R.id.shared_selector_fragment_filter_edit_text);
        i = root.findViewById(R.id.shared_selector_fragment_list);
        j = root.findViewById(R.id.shared_selector_fragment_list_title);
        k = root.findViewById(R.id.shared_selector_fragment_progress);
        l = root.findViewById(R.id.shared_selector_fragment_title);
    }

    /** Inflates the layout without attaching it to the container. */
    public static q3 a(final LayoutInflater inflater, final ViewGroup container) {
        return new q3(inflater.inflate(R.layout.shared_selector_fragment, container, false));
    }
}
