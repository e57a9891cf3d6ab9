/*
 * Backs the applications grid with an in-memory list rebuilt from a provider cursor. changeCursor
 * reads the rows into a fresh list, swaps it into items under the items lock, then notifies
 * observers. getCount, getItem and getItemId read through the same lock, and getView binds each
 * inflated or reused cell to the item at its position. If a cell's icon file is missing, the cell
 * shows the platform default icon and asks the application to fetch its image through the
 * fragment's activity. The fragment is held weakly so the adapter does not keep it alive.
 */
package app.ui.click;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seldelin.shared.applications.fragment.SharedApplicationsSelectorFragment;
import com.seldelin.shared.applications.provider.model.Application;
import com.seldelin.web.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The applications grid: one cell per application read from the provider's cursor, with its
 * cached icon, or the default icon while the icon is requested.
 */
public final class ApplicationsAdapter extends BaseAdapter {
    /** The shown applications; also the lock for changing them. */
    public final List<Application> items = new ArrayList<>();
    /**
     * Weak so the adapter does not extend the fragment's life; get() returns null once the
     * fragment is collected.
     */
    public final WeakReference<SharedApplicationsSelectorFragment> fragmentRef;

    public ApplicationsAdapter(SharedApplicationsSelectorFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /** Replaces the items with the cursor's rows; rows that cannot be read are left out. */
    public final void changeCursor(Cursor cursor, boolean noFilter) {
        List<Application> applications = new ArrayList<>();
        // A null or closed cursor, or one with no rows, leaves the new list empty, so the grid is
        // cleared.
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            do {
                Application application = Application.fromCursor(cursor);
                if (application != null) {
                    applications.add(application);
                }
            } while (cursor.moveToNext());
        }
        // The rows are read outside the lock, so readers wait only for the clear and add, not for
        // the cursor walk.
        synchronized (items) {
            items.clear();
            items.addAll(applications);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        synchronized (items) {
            // Out-of-range positions give null rather than throwing; for example, position 5 with
            // 3 items returns null.
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }
    }

    @Override
    public final long getItemId(int position) {
        Application application = (Application) getItem(position);
        // Without an item, the position itself serves as the id.
        return application == null ? position : application.getId();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shared_selector_grid_item_application, parent, false);
        }
        Application application = (Application) getItem(position);
        TextView title = view.findViewById(R.id.shared_selector_grid_item_application_title);
        ImageView image = view.findViewById(R.id.shared_selector_grid_item_application_image);
        title.setText(application == null ? null : application.getTitleOnDevice());
        File imageFile = application == null ? null : application.getImageFile();
        if (imageFile != null && imageFile.exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
        } else {
            // The default icon is set first, so a reused cell never keeps another application's
            // icon while this one's image is requested.
            image.setImageResource(android.R.drawable.sym_def_app_icon);
            SharedApplicationsSelectorFragment fragment = fragmentRef.get();
            FragmentActivity activity = fragment == null ? null : fragment.getActivity();
            // No request is made once the fragment is collected or no longer has an activity.
            if (application != null && activity != null) {
                application.requestImage(activity);
            }
        }
        return view;
    }
}
