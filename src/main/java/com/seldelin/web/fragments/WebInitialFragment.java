package com.seldelin.web.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.search.WebNavClickListener;
import app.ui.fragment.QuickSettingsFragment;

import com.seldelin.shared.BaseApplication;

import app.resources.Ids;
import app.resources.Layouts;
import app.resources.Strings;
import common.DialogUtils;

import ui.FragmentUtils;

/**
 * Start screen with three entries (surf, search, bookmark). Each routes through
 * WebNavClickListener with its own mode.
 */
public class WebInitialFragment extends QuickSettingsFragment<QuickSettingsFragment.SettingsViewModel> {

    public static final int initialPos = 0;

    /**
     * Called when a QuickSettingsFragment view is created, initialize the view and its attributes in this class.
     * @return View instance of the new created view
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        title = BaseApplication.instance.getString(Strings.web_initial_fragment_navbar_title);

        View inflatedView = inflater.inflate(Layouts.web_initial_fragment, container, false);

        // id of the child being looked up, reported if it is missing
        int viewId = Ids.web_initial_fragment_search_on_internet;
        // The lookups are nested so viewId always names the first missing child, and the exception
        // reports that child's resource name.
        LinearLayout searchOnInternet = (LinearLayout) DialogUtils.findChildViewById(viewId, inflatedView);
        if (searchOnInternet != null) {
            viewId = Ids.web_initial_fragment_select_bookmark;
            LinearLayout selectBookmark = (LinearLayout) DialogUtils.findChildViewById(viewId, inflatedView);
            if (selectBookmark != null) {
                viewId = Ids.web_initial_fragment_surf_on_internet;
                LinearLayout surfOnInternet = (LinearLayout) DialogUtils.findChildViewById(viewId, inflatedView);
                if (surfOnInternet != null) {
                    // The layout root must be a LinearLayout, or this cast throws.
                    LinearLayout rootLayout = (LinearLayout) inflatedView;
                    surfOnInternet.setOnClickListener(new WebNavClickListener(this, 0));
                    searchOnInternet.setOnClickListener(new WebNavClickListener(this, 1));
                    selectBookmark.setOnClickListener(new WebNavClickListener(this, 2));
                    return rootLayout;
                }
            }
        }
        String resourceName = inflatedView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Handles a screen orientation change, from portrait to landscape or from landscape to portrait,
     * by refreshing the fragment.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The fragment is rebuilt instead of its views being adjusted in place.
        super.onConfigurationChanged(newConfig);
        FragmentUtils.refresh(this);
    }
}
