package app.search;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.fragments.WebSearchInternetFragment;

import listeners.WeakEditorActionBase;

/**
 * On an IME action, hides the keyboard and copies the field text into the view model's query.
 */
public final class WeakSearchEditorListener extends WeakEditorActionBase {
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        final WebSearchInternetFragment webSearchInternetFragment = (WebSearchInternetFragment)this.fragmentRef.get();
        if (webSearchInternetFragment != null && webSearchInternetFragment.isAdded()) {
            final BaseActivity baseActivity = (BaseActivity)webSearchInternetFragment.getActivity();
            // Needs an attached fragment and a usable activity. Accepted ids 2 to 6 are GO,
            // SEARCH, SEND, NEXT and DONE, or an Enter key event. keyEvent, which may be null, is
            // read only for other ids.
            if (baseActivity != null && baseActivity.isActivityOk() && (n == 2 || n == 6 || n == 5 || n == 4 || n == 3 || keyEvent != null && keyEvent.getKeyCode() == 66)) {
                final Activity activity = webSearchInternetFragment.getActivity();
                if (activity != null && webSearchInternetFragment.isActivityAlive()) {
                    final InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    ((WebSearchViewModel)webSearchInternetFragment.viewModel).query.setValue(textView.getText().toString());
                    return true;
                }
            }
        }
        // False whenever any check fails, so default handling continues.
        return false;
    }

    public WeakSearchEditorListener(final WebSearchInternetFragment webSearchInternetFragment) {
        super(webSearchInternetFragment);
    }
}
