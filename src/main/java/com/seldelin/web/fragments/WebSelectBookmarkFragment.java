/*
 * Lists bookmarks from the bookmark content provider, narrowed by a text filter, and lets the user
 * switch between using and deleting them. onCreateLoader builds a case-insensitive title-sorted
 * query from viewModel.filter, and onLoadFinished hands the resulting cursor to BookmarkAdapter
 * and clears the loading flag. A DelayedContentObserver on the bookmark URI is registered in
 * onResume and unregistered in onPause; view references are nulled in onDestroyView and the
 * adapter's cursor is released in onDetach. In delete mode, a back press that the superclass does
 * not take leaves delete mode instead of closing the screen.
 */
package com.seldelin.web.fragments;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.fragment.QuickSettingsFragment;

import contract.BookmarkContract;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.bookmarks.model.Bookmark;

import app.selector.DelayedContentObserver;

import app.dispatch.BookmarkFragmentHelper;

import java.lang.ref.WeakReference;

import listeners.PanelClickListener;

import loader.DataLoader;
import loader.QueryLoader;

import loading.LoadCallbacks;

import sharedres.SharedIds;

import common.StringUtils;

import webres.WebIds;
import webres.WebLayouts;
import webres.WebStrings;

import app.search.BookmarkAdapter;
import app.search.BookmarkItemClickListener;
import app.search.SelectBookmarkCallback;
import app.search.SelectBookmarkTextWatcher;
import app.search.WebBookmarkViewModel;
import common.AppUtils;
import app.views.SharedSelectorFragmentBinding;

public class WebSelectBookmarkFragment extends QuickSettingsFragment<WebBookmarkViewModel> implements LoadCallbacks {

    @Override
    public final void saveListState(Bundle savedState) {
        // This key must match the one read in onCreateView for the list position to survive
        // recreation.
        savedState.putParcelable("BOOKMARK_LIST_VIEW", binding.list.onSaveInstanceState());
    }

    public static final int VIEW_TYPE_LIST = 0;
    /**
     * Created on first use in onPause or onResume, then released and nulled in onDestroyView so
     * the next view gets a fresh one.
     */
    public DelayedContentObserver contentObserver;

    public SharedSelectorFragmentBinding binding;

    @Override
    public final Class<WebBookmarkViewModel> getViewModelClass() {
        return WebBookmarkViewModel.class;
    }

    public BookmarkAdapter bookmarkAdapter;
    public EditText filterEditText;
    public TextView titleView;
    public TextView listTitleView;
    public LinearLayout additionalPanel;
    public ListView listView;
    public Button modeSwitcherButton;
    @Override
    public final void onSettingChanged(int setting, boolean value) {
        // A true value hides the extra button panel and false shows it; the null check covers
        // calls made while no view exists.
        if (this.additionalPanel != null) this.additionalPanel.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public Bookmark bookmark;

    /**
     * Needs modeSwitcherButton, listTitleView and bookmarkAdapter to be set. The button always
     * offers the other mode while the list title names the current one: in delete mode the button
     * reads "use bookmarks" and the title reads "delete bookmarks". The adapter is notified so
     * rows redraw for the new mode.
     */
    public final void updateModeUi() {
        if (viewModel.isDeleteMode()) {
            modeSwitcherButton.setText(BaseApplication.instance.getString(WebStrings.web_select_bookmark_fragment_buttons_mode_use_bookmarks));
            final String mode = BaseApplication.instance.getString(WebStrings.web_select_bookmark_fragment_list_title_mode_delete_bookmarks);
            listTitleView.setText(mode);
        }
        else {
            modeSwitcherButton.setText(BaseApplication.instance.getString(WebStrings.web_select_bookmark_fragment_buttons_mode_delete_bookmarks));
            final String mode = BaseApplication.instance.getString(WebStrings.web_select_bookmark_fragment_list_title_mode_use_bookmarks);
            listTitleView.setText(mode);
        }
        bookmarkAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoaderReset(@NonNull DataLoader loader) {
        // Dropping the cursor on reset stops the adapter from reading data the loader no longer
        // backs.
        bookmarkAdapter.changeCursor(null);
    }

    @NonNull
    @Override
    public final DataLoader onCreateLoader() {
        String filter = (String) viewModel.filter.getValue();
        // Example: filter "news" gives "title LIKE ? OR url LIKE ?" with arguments "%news%" twice,
        // matching either column. A null or empty filter leaves selection and arguments null, so
        // every bookmark is returned. Binding through placeholders keeps the text out of the SQL,
        // but % and _ typed by the user still act as LIKE wildcards.
        String selection = StringUtils.isNotEmpty(filter) ? "title LIKE ? OR url LIKE ?" : null;
        String[] selectionArgs = !StringUtils.isEmpty(filter) ? new String[]{"%" + filter + "%", "%" + filter + "%"} : null;
        String sortOrder = "title COLLATE NOCASE";
        return new QueryLoader(
                requireActivity(),
                BookmarkContract.BASE_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                sortOrder
        );
    }

    /**
     * Returns true only when there was text to clear; setting null fires the attached
     * SelectBookmarkTextWatcher like any other edit.
     */
    public boolean clearFilter() {
        if (this.filterEditText.getText() != null && this.filterEditText.getText().length() != 0) {
            this.filterEditText.setText(null);
            return true;
        }
        return false;
    }

    @Override
    public final void onLoadFinished(@NonNull DataLoader loader, Object data) {
        bookmarkAdapter.changeCursor((Cursor) data);
        // Clearing loading here ends the loading state once the cursor is in place.
        this.viewModel.loading.setValue(false);
    }

    @Override
    public boolean handleBackPressed() {
        if (super.handleBackPressed()) return true;
        // The back press counts as handled when the superclass takes it or when the fragment is in
        // delete mode; onBackPressed then decides which of the two applies.
        return this.viewModel.isDeleteMode();
    }

    @Override
    public void onBackPressed() {
        if (super.handleBackPressed()) { super.onBackPressed(); return; }
        // This line runs only in delete mode, so flipping the value always sets deleteMode to
        // false and returns to use mode.
        if (this.viewModel.isDeleteMode()) viewModel.deleteMode.setValue(!(Boolean) viewModel.deleteMode.getValue());
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ui.FragmentUtils.refresh(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void resetFragment() {
    }

    @Override
    public void onDestroyView() {
        if (this.contentObserver != null) {
            // The observer is released before it is unregistered, and then nulled so onPause or
            // onResume builds a new one.
            this.contentObserver.release();
            this.requireActivity().getContentResolver().unregisterContentObserver(this.contentObserver);
            this.contentObserver = null;
        }
        this.filterEditText = null;
        this.titleView = null;
        this.listTitleView = null;
        this.additionalPanel = null;
        if (this.listView != null) {
            // The adapter is detached from the list before the list reference is dropped.
            this.listView.setAdapter(null);
            this.listView = null;
        }
        this.modeSwitcherButton = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Failures while tearing down the helper or the cursor are swallowed so super.onDetach
        // always runs.
        try {
            BookmarkFragmentHelper.of(this).destroy();
            if (this.bookmarkAdapter != null) {
                this.bookmarkAdapter.changeCursor(null);
                this.bookmarkAdapter = null;
            }
        }
        catch (Exception ignored) {
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        // The ternary creates the observer if needed, so unregister is never passed null.
        this.requireActivity().getContentResolver().unregisterContentObserver(
                this.contentObserver != null ? this.contentObserver :
                        (this.contentObserver = new DelayedContentObserver(this, new SelectBookmarkCallback(this, 0)))
        );
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up bookmark changes made while the fragment was paused.
        AppUtils.reloadBookmarks(this, BookmarkFragmentHelper.of(this));
        // With notifyForDescendants set to true, changes to any URI under the base bookmark URI
        // also reach the observer.
        this.requireActivity().getContentResolver().registerContentObserver(
                BookmarkContract.BASE_CONTENT_URI,
                true,
                this.contentObserver != null ? this.contentObserver :
                        (this.contentObserver = new DelayedContentObserver(this, new SelectBookmarkCallback(this, 0)))
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SharedSelectorFragmentBinding.inflate(inflater, container);
        final View root = binding.root;

        if (savedInstanceState != null) {
            final Parcelable state = savedInstanceState.getParcelable("BOOKMARK_LIST_VIEW");
            if (null != state) binding.list.onRestoreInstanceState(state);
        }

        // Observers tied to the view lifecycle go away with the view, so recreation does not add
        // duplicates.
        viewModel.filter.observe(getViewLifecycleOwner(), new SelectBookmarkCallback(this, 1));
        viewModel.deleteMode.observe(getViewLifecycleOwner(), new SelectBookmarkCallback(this, 2));
        viewModel.loading.observe(getViewLifecycleOwner(), new SelectBookmarkCallback(this, 3));

        titleView = root.findViewById(SharedIds.shared_selector_fragment_title);
        listTitleView = root.findViewById(SharedIds.shared_selector_fragment_list_title);
        additionalPanel = root.findViewById(SharedIds.shared_selector_fragment_additional_component_panel);
        filterEditText = root.findViewById(SharedIds.shared_selector_fragment_filter_edit_text);
        // The field is filled from the view model before the watcher is added, so restoring the
        // text is not treated as new input.
        filterEditText.setText((CharSequence) this.viewModel.filter.getValue());
        TextWatcher textWatcher = new SelectBookmarkTextWatcher(this);
        filterEditText.addTextChangedListener(textWatcher);
        listView = root.findViewById(SharedIds.shared_selector_fragment_list);
        // Boolean.TRUE.equals treats an unset (null) loading value as not loading, so the progress
        // view starts hidden.
        binding.progress.setVisibility(Boolean.TRUE.equals(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE);

        // The adapter starts with no cursor; onLoadFinished supplies the data.
        bookmarkAdapter = new BookmarkAdapter(this.getActivity(), null, false);
        bookmarkAdapter.fragmentRef = new WeakReference<>(this);
        listView.setAdapter(bookmarkAdapter);
        listView.setOnItemClickListener(new BookmarkItemClickListener(3, this));

        title = BaseApplication.instance.getString(WebStrings.web_select_bookmark_fragment_navbar_title);
        titleView.setText(BaseApplication.instance.getString(WebStrings.web_select_bookmark_fragment_title));
        listTitleView.setText(BaseApplication.instance.getString(WebStrings.web_select_bookmark_fragment_list_title_mode_use_bookmarks));
        filterEditText.setHint(BaseApplication.instance.getString(WebStrings.web_select_bookmark_fragment_input_text));

        // Inflated with attachToRoot false and added to additionalPanel further down, so
        // onSettingChanged can hide it along with the panel.
        final LinearLayout buttons = (LinearLayout) inflater.inflate(WebLayouts.web_select_bookmark_fragment_buttons, container, false);
        this.modeSwitcherButton = buttons.findViewById(WebIds.web_select_bookmark_fragment_buttons_mode_switcher);
        // Must run after the button lookup and after the adapter and listTitleView are set,
        // because updateModeUi uses all three.
        this.updateModeUi();
        modeSwitcherButton.setOnClickListener(new PanelClickListener(5, this));

        this.additionalPanel.addView(buttons);

        // Starts the first bookmark load for the new view; onResume triggers another reload when
        // the fragment resumes.
        AppUtils.reloadBookmarks(this, BookmarkFragmentHelper.of(this));
        return root;
    }
}
