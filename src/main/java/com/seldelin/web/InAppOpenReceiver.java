/*
 * Keeps the activity it serves. On each broadcast that carries a URL, it writes the URL into the
 * activity's WebSearchState and opens the browser fragment.
 */
package com.seldelin.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.seldelin.web.fragments.WebBrowserFragmentNew;

import app.resources.Drawables;
import app.search.WebSearchState;

/**
 * WebActivity's receiver of the in-app open action (com.seldelin.intent.action.web.open.inapp,
 * sent by NetUtils.openWebUrl): opens the browser screen on the URL extra.
 */
public final class InAppOpenReceiver extends BroadcastReceiver {

    private final WebActivity activity;

    public InAppOpenReceiver(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("com.seldelin.intent.extra.web.open.url");
        // Broadcasts without the URL extra are dropped, as are those arriving while isActivityOk
        // is false.
        if (url == null || !activity.isActivityOk()) {
            return;
        }
        // ViewModelProvider with the activity as owner returns the activity-scoped instance, so
        // the state is set before the fragment is opened.
        WebSearchState state = new ViewModelProvider(activity).get(WebSearchState.class);
        state.active = true;
        state.query = url;
        activity.openFragment(Drawables.navbar_button_icon_web, WebBrowserFragmentNew.class, true);
    }
}
