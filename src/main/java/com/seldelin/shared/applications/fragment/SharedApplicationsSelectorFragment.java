/*
 * Abstract grid screen that lists applications from ApplicationsContract through a QueryLoader.
 * The list is filtered by search text and a games toggle held in ApplicationsSelectorViewModel.
 * onCreateView binds the views, observes the view model's filter, refresh and searchMode values,
 * and attaches the text watcher and the adapter; subclasses supply the title, the hint and an
 * extra panel. The loader is released in onPause and onDetach and started again in onResume.
 * onLoadFinished passes each cursor to the adapter and, when the unfiltered list is empty, asks
 * for the applications app to be installed or to load its list. onResume uses searchEditText, so
 * it relies on onCreateView having run first.
 */
package com.seldelin.shared.applications.fragment;

import app.dispatch.BookmarkFragmentHelper;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.loader.app.LoaderManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.fragment.QuickSettingsFragment;
import app.ui.click.ApplicationsAdapter;
import app.ui.click.ApplicationsSelectorViewModel;
import app.ui.click.FilterTextWatcher;
import app.ui.click.ItemClickListener;
import app.ui.click.SelectorObserver;

import com.seldelin.shared.SeldelinBaseApps;
import com.seldelin.shared.widget.SquareImageView;
import common.DialogUtils;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import app.common.ImageFetchAction;

import common.IntentUtils;

import app.base.Ids;
import app.base.Layouts;

import loading.LoadCallbacks;

import app.provider.ApplicationsContract;
import app.views.SharedSelectorGridFragmentBinding;

import loader.DataLoader;
import loader.QueryLoader;

import common.StringUtils;

public abstract class SharedApplicationsSelectorFragment
        extends QuickSettingsFragment<ApplicationsSelectorViewModel>
        implements LoadCallbacks {

    public static final int defaultFlags = 0;
    /**
     * Created in onCreateView and emptied and set to null in onDetach, so code that runs after
     * detach must check it for null.
     */
    public ApplicationsAdapter appsAdapter;
    /**
     * Starts at -1 and is reset to -1 when the view is destroyed.
     */
    public int selectedIndex = -1;
    public ProgressBarCircularIndeterminate progressBar;
    public SharedSelectorGridFragmentBinding viewBinding;
    public AppCompatEditText searchEditText;
    public LinearLayout filterPanel;

    @Override
    public final Class getViewModelClass() {
        return ApplicationsSelectorViewModel.class;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.shared_selector_grid_fragment, container, false);
        // id always holds the last ID looked up, so when a required view is missing, the exception
        // at the end names the first one that failed. For example, a layout without the grid
        // throws with the name of shared_grid_selector_fragment_list.
        int id = Ids.shared_grid_selector_fragment_additional_component_panel;
        LinearLayout additionalPanel = (LinearLayout) DialogUtils.findChildViewById(id, view);
        if (additionalPanel != null) {
            id = Ids.shared_grid_selector_fragment_filter_clear_button;
            if ((SquareImageView) DialogUtils.findChildViewById(id, view) != null) {
                id = Ids.shared_grid_selector_fragment_filter_edit_text;
                AppCompatEditText filterEditText = (AppCompatEditText) DialogUtils.findChildViewById(id, view);
                if (filterEditText != null) {
                    id = Ids.shared_grid_selector_fragment_list;
                    GridView gridView = (GridView) DialogUtils.findChildViewById(id, view);
                    if (gridView != null) {
                        id = Ids.shared_grid_selector_fragment_list_title;
                        AppCompatTextView listTitle = (AppCompatTextView) DialogUtils.findChildViewById(id, view);
                        if (listTitle != null) {
                            id = Ids.shared_grid_selector_fragment_progress;
                            ProgressBarCircularIndeterminate progress = (ProgressBarCircularIndeterminate) DialogUtils.findChildViewById(id, view);
                            if (progress != null) {
                                // The search panel is optional in the layout.
                                LinearLayout searchPanel = (LinearLayout) DialogUtils.findChildViewById(Ids.shared_grid_selector_fragment_search_panel, view);
                                id = Ids.shared_grid_selector_fragment_title;
                                AppCompatTextView title = (AppCompatTextView) DialogUtils.findChildViewById(id, view);
                                if (title != null) {
                                    viewBinding = new SharedSelectorGridFragmentBinding((LinearLayout) view, additionalPanel, filterEditText, gridView,
                                            listTitle, progress, searchPanel, title);

                                    // The grid state is saved in onSaveInstanceState under the
                                    // same key. Both keys must match, or the scroll position is
                                    // lost.
                                    if (savedInstanceState != null) {
                                        Parcelable listState = savedInstanceState.getParcelable("APPLICATIONS_LIST_GRID_VIEW");
                                        if (listState != null) {
                                            viewBinding.grid.onRestoreInstanceState(listState);
                                        }
                                    }

                                    // The observers are tied to the view's lifecycle, so they
                                    // detach on onDestroyView and are added again for each new
                                    // view.
                                    viewModel.filter.observe(getViewLifecycleOwner(), new SelectorObserver(0, this));
                                    viewModel.refresh.observe(getViewLifecycleOwner(), new SelectorObserver(1, this));
                                    viewModel.searchMode.observe(getViewLifecycleOwner(), new SelectorObserver(2, this));

                                    //Filter
                                    filterPanel = viewBinding.additionalPanel;
                                    searchEditText = viewBinding.filterEditText;
                                    progressBar = viewBinding.progress;
                                    searchEditText.addTextChangedListener(new FilterTextWatcher(this));
                                    // The clear button looked up again here is the one already
                                    // checked for non-null above, so this call cannot see a
                                    // missing view.
                                    DialogUtils.findChildViewById(Ids.shared_grid_selector_fragment_filter_clear_button, view).setOnClickListener(v -> clearFilter());

                                    // The progress bar starts hidden whatever the layout declares.
                                    progressBar.setVisibility(View.GONE);

                                    /** Setup the list. */
                                    appsAdapter = new ApplicationsAdapter(this);
                                    viewBinding.grid.setAdapter(appsAdapter);
                                    viewBinding.grid.setOnItemClickListener(new ItemClickListener(this, 0));

                                    // The subclass panel goes inside filterPanel, so
                                    // onSettingChanged shows and hides it along with the filter.
                                    filterPanel.addView(createAdditionalPanel());

                                    viewBinding.title.setText(getSelectorTitle());
                                    searchEditText.setHint(getHintText());
                                    return view;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required lookups returned null. Every branch that succeeds
        // returns before this point.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        /** Save the grid view state. */
        if (viewBinding != null) {
            outState.putParcelable("APPLICATIONS_LIST_GRID_VIEW", viewBinding.grid.onSaveInstanceState());
        }
    }

    @Override
    public final void onSettingChanged(int id, boolean animate) {
        if (filterPanel != null) {
            filterPanel.setVisibility(animate ? View.GONE : View.VISIBLE);
        }
    }

    public abstract String getSelectorTitle();

    public abstract String getHintText();

    public abstract LinearLayout createAdditionalPanel();

    /**
     * Returns true only when there was text to clear. Setting the text fires the registered
     * FilterTextWatcher like any other edit, while an empty field is left alone and returns false.
     */
    public boolean clearFilter() {
        if (searchEditText.getText() != null && searchEditText.getText().length() != 0) {
            searchEditText.setText(null);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Drops view references once the view is gone; onSettingChanged checks filterPanel for
        // null for this reason. onResume still uses searchEditText, which is valid again only
        // because a new view is created before resume.
        searchEditText = null;
        filterPanel = null;
        selectedIndex = -1;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        try {
            BookmarkFragmentHelper.of(this).release();
            if (appsAdapter != null) {
                // The list is locked while it is cleared, so any other code that changes items
                // must use the same monitor.
                synchronized (appsAdapter.items) {
                    appsAdapter.items.clear();
                }
                // The adapter is told the list is empty before the reference is dropped, so an
                // attached grid stops showing the old rows.
                appsAdapter.notifyDataSetChanged();
                appsAdapter = null;
            }
        } catch (Exception e) {
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        try {
            BookmarkFragmentHelper.of(this).release();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Search mode counts as on only for an explicit TRUE; null or false both leave focus
        // alone.
        final boolean shouldSelectSearch = Boolean.TRUE.equals(viewModel.searchMode.getValue());
        searchEditText.setHint(getHintText());
        // onPause dropped the loader; this starts it again unless an observer already has.
        LoaderManager.getInstance(this).initLoader(BookmarkFragmentHelper.LOADER_ID, null, this);
        if (shouldSelectSearch) {
            searchEditText.requestFocus();
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (super.handleBackPressed()) {
            return true;
        }
        return Boolean.TRUE.equals(viewModel.searchMode.getValue());
    }

    @Override
    public void onBackPressed() {
        // The parent is asked first, and its own onBackPressed runs only when it claims the press.
        // Otherwise the press only leaves search mode.
        if (super.handleBackPressed()) {
            super.onBackPressed();
        } else if (Boolean.TRUE.equals(viewModel.searchMode.getValue())) {
            switchMode();
        }
    }

    public void switchMode() {
        // Requires searchMode to hold a value, because the cast unboxes it before negating. A true
        // value becomes false and the reverse.
        viewModel.searchMode.setValue(!(Boolean) viewModel.searchMode.getValue());
    }

    @Override
    public final void onLoaderReset(DataLoader loader) {
    }

    @Override
    public final void onLoadFinished(DataLoader loader, Object data) {
        // The cursor may be null. Both branches below allow for that, and the adapter still
        // receives null.
        Cursor cursor = (Cursor) data;
        try {
            // Nothing listed and no filter: install the applications app or ask it to load the list.
            if (StringUtils.isEmpty((CharSequence) viewModel.filter.getValue()) && cursor != null && cursor.isAfterLast()) {
                final SeldelinBaseApps appToGo = SeldelinBaseApps.APPLICATIONS;

                if (!appToGo.isInstalled()) {
                    IntentUtils.requestInstall(appToGo.getPackageName(), getActivity());
                } else {
                    final Intent loadIntent = new Intent("com.seldelin.intent.action.applications.load");
                    // The component is set explicitly, so the load broadcast goes only to that
                    // class in the applications package.
                    loadIntent.setComponent(new ComponentName(appToGo.getPackageName(), ImageFetchAction.componentClassName));
                    requireContext().sendBroadcast(loadIntent);
                }
            }
            if (appsAdapter != null) {
                // The second argument tells the adapter whether the rows are unfiltered.
                appsAdapter.changeCursor(cursor, StringUtils.isEmpty((CharSequence) viewModel.filter.getValue()));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final DataLoader onCreateLoader() {
        // The filter text and the games toggle are read when the loader is created, so a change
        // takes effect only when a new loader is created.
        final String stringQuery = (String) viewModel.filter.getValue();
        // Chooses one of four selections. All of them keep packages under the apps sub-prefix and
        // packages outside the shared prefix. IS_GAME=0 is added unless showGames is exactly TRUE,
        // and a title LIKE clause is added when filter text exists. For example, filter "cam"
        // binds the one argument "%cam%", while an empty filter binds no arguments. Rows are
        // sorted by title, ignoring case.
        return new QueryLoader(requireActivity(), ApplicationsContract.CONTENT_URI, ApplicationsContract.PROJECTION,
                Boolean.TRUE.equals(viewModel.showGames.getValue()) ?
                        StringUtils.isNotEmpty(stringQuery) ?
                                "TITLE_ON_DEVICE_NO_ACCENT LIKE ? AND ( PACKAGE_NAME LIKE 'com.seldelin.apps.%' OR PACKAGE_NAME NOT LIKE 'com.seldelin.%' )"
                                : "(PACKAGE_NAME LIKE 'com.seldelin.apps.%' OR PACKAGE_NAME NOT LIKE 'com.seldelin.%')"
                        : StringUtils.isNotEmpty(stringQuery) ?
                        "TITLE_ON_DEVICE_NO_ACCENT LIKE ? AND ( PACKAGE_NAME LIKE 'com.seldelin.apps.%' OR PACKAGE_NAME NOT LIKE 'com.seldelin.%' ) AND IS_GAME=0"
                        : "(PACKAGE_NAME LIKE 'com.seldelin.apps.%' OR PACKAGE_NAME NOT LIKE 'com.seldelin.%') AND IS_GAME=0",
                StringUtils.isEmpty(stringQuery) ? null : new String[]{'%' + stringQuery + '%'}, "TITLE_ON_DEVICE_NO_ACCENT COLLATE NOCASE");
    }
}
