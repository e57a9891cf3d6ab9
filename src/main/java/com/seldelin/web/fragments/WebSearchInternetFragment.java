/*
 * Shows a search screen built on the shared selector layout: typing in the filter field goes to
 * weak-referencing watcher and listener wrappers, and the view model's query, loading and
 * result-update LiveData drive observers and the list adapter. A SearchDebounceState holding a
 * lock, a timer and a weak reference back to the fragment is created with each view and torn down
 * with it. HTTP error events from EventBus show a notice only between onResume and onPause, the
 * only window in which the fragment is registered. List scroll state is saved under one bundle key
 * and restored from it when the view is recreated.
 */
package com.seldelin.web.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.ui.fragment.QuickSettingsFragment;

import app.ui.click.ItemClickListener;

import com.seldelin.shared.BaseApplication;

import common.DialogUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dialogs.ActionRunnable;

import org.greenrobot.eventbus.ThreadMode;

import sharedres.SharedStrings;

import webevents.HttpErrorEvent;

import webres.WebStrings;

import app.search.SearchDebounceState;
import app.search.SearchResultsAdapter;
import app.search.WeakSearchEditorListener;
import app.search.WeakSearchKeyListener;
import app.search.WeakSearchTextWatcher;
import app.search.WebSearchObserver;
import app.search.WebSearchViewModel;
import app.views.SharedSelectorFragmentBinding;

public class WebSearchInternetFragment extends QuickSettingsFragment<WebSearchViewModel> {

    @Override
    public final void saveListState(Bundle savedState) {
        // This key must match the one read back in onCreateView, or the restored list position is
        // lost.
        savedState.putParcelable("SHARED_SELECTOR_FRAGMENT_LIST_STATE", binding.list.onSaveInstanceState());
    }

    public static final int VIEW_TYPE_LIST = 0;

    public SharedSelectorFragmentBinding binding;

    @Override
    public final Class<WebSearchViewModel> getViewModelClass() {
        return WebSearchViewModel.class;
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public SearchDebounceState searchState;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ui.FragmentUtils.refresh(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (searchState != null) {
            // Cancelling under searchState.lock means any code synchronizing on the same lock sees
            // either a live timer or null, never a half-cleared one.
            synchronized (searchState.lock) {
                if (searchState.timer != null) {
                    searchState.timer.cancel();
                    searchState.timer.purge();
                    searchState.timer = null;
                }
            }
            // The lock and the state are dropped only after leaving the synchronized block,
            // because the block still needs the lock object while it runs.
            searchState.lock = null;
            searchState = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HttpErrorEvent message) {
        final FragmentActivity activity = getActivity();
        DialogUtils.showNotice(BaseApplication.instance.getString(SharedStrings.httpError), activity);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so error notices cannot
        // appear while the fragment is paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SharedSelectorFragmentBinding.inflate(inflater, container);

        // On recreation the list position saved by saveListState is put back.
        if (savedInstanceState != null) {
            final Parcelable state = savedInstanceState.getParcelable("SHARED_SELECTOR_FRAGMENT_LIST_STATE");
            if (null != state) binding.list.onRestoreInstanceState(state);
        }

        binding.filterEditText.setHint(BaseApplication.instance.getString(WebStrings.web_search_internet_fragment_input_text));
        binding.title.setText(BaseApplication.instance.getString(WebStrings.web_search_internet_fragment_navbar_title));
        binding.listTitle.setText(BaseApplication.instance.getString(WebStrings.web_search_internet_fragment_list_title));

        // The field is seeded with the current query before the watcher is attached, so this
        // setText is not reported as user typing.
        binding.filterEditText.setText((CharSequence) viewModel.query.getValue());
        binding.filterEditText.addTextChangedListener(new WeakSearchTextWatcher(this));
        binding.filterEditText.setOnEditorActionListener(new WeakSearchEditorListener(this));
        binding.filterEditText.setOnKeyListener(new WeakSearchKeyListener(this));

        final SearchResultsAdapter adapter = new SearchResultsAdapter(this, viewModel.results);
        // Observers bound to the view lifecycle are removed when the view is destroyed, so a
        // recreated view does not pile up duplicate observers.
        viewModel.resultsUpdates.observe(getViewLifecycleOwner(), new ActionRunnable(2, this, adapter));
        viewModel.query.observe(getViewLifecycleOwner(), new WebSearchObserver(this, 0));
        viewModel.loading.observe(getViewLifecycleOwner(), new WebSearchObserver(this, 1));

        // LiveData delivers only once the view lifecycle is at least started, which happens after
        // onCreateView returns, so observers already find searchState set.
        searchState = new SearchDebounceState();
        searchState.lock = new Object();
        searchState.fragmentRef = new WeakReference<>(WebSearchInternetFragment.this);

        binding.list.setOnItemClickListener(new ItemClickListener(this, 2));
        binding.list.setAdapter(adapter);

        // Stores the navbar title in the inherited title field.
        title = BaseApplication.instance.getString(WebStrings.web_search_internet_fragment_navbar_title);
        return binding.root;
    }
}
