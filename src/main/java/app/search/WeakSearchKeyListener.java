/*
 * Key listener for the web search field that reaches its fragment through a weak reference from
 * its base class. Enter on a live fragment hides the keyboard and posts the current query value
 * again; it does not read the field text.
 */
package app.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.fragments.WebSearchInternetFragment;

import listeners.WeakKeyListenerBase;

public final class WeakSearchKeyListener extends WeakKeyListenerBase {
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        final WebSearchInternetFragment webSearchInternetFragment = (WebSearchInternetFragment)this.fragmentRef.get();
        if (webSearchInternetFragment != null && webSearchInternetFragment.isAdded()) {
            final BaseActivity baseActivity = (BaseActivity)webSearchInternetFragment.getActivity();
            // Only Enter with an attached fragment and a usable activity is handled; everything
            // else returns false.
            if (baseActivity != null && baseActivity.isActivityOk() && keyCode == KeyEvent.KEYCODE_ENTER) {
                // Its key-up is consumed too; only the key-down sets the query.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Hides the keyboard, then sets query to its own current value. LiveData notifies
                // observers on every setValue, even an equal one, so the query's observers run
                // again.
                final InputMethodManager inputMethodManager = (InputMethodManager)baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                ((WebSearchViewModel)webSearchInternetFragment.viewModel).query.setValue((String)((WebSearchViewModel)webSearchInternetFragment.viewModel).query.getValue());
                return true;
            }
        }
        return false;
    }

    public WeakSearchKeyListener(final WebSearchInternetFragment webSearchInternetFragment) {
        super(webSearchInternetFragment);
    }
}
