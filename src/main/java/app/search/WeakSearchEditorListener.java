/*
 * Editor action listener for the web search field that reaches its fragment through the weak
 * reference kept by its base class. When the keyboard reports a go-style action or Enter and both
 * the fragment and the activity are usable, it hides the keyboard and writes the field text into
 * the view model's query, whose observers then react. It returns true only in that case.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.fragments.WebSearchInternetFragment;

import listeners.WeakEditorActionBase;

public final class WeakSearchEditorListener extends WeakEditorActionBase {
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // get() yields null once the fragment has been collected, and then the event is left
        // unhandled.
        final WebSearchInternetFragment webSearchInternetFragment = (WebSearchInternetFragment)this.fragmentRef.get();
        if (webSearchInternetFragment != null && webSearchInternetFragment.isAdded()) {
            final BaseActivity baseActivity = (BaseActivity)webSearchInternetFragment.getActivity();
            // Needs an attached fragment and a usable activity. Accepted are the GO, SEARCH, SEND,
            // NEXT and DONE actions, or an Enter key event. keyEvent, which may be null, is read
            // only for other ids.
            if (baseActivity != null && baseActivity.isActivityOk() && (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                final Activity activity = webSearchInternetFragment.getActivity();
                // The activity is checked twice: first isActivityOk on the BaseActivity, then
                // isActivityAlive on the fragment. Both must hold.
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
        return false;
    }

    public WeakSearchEditorListener(final WebSearchInternetFragment webSearchInternetFragment) {
        super(webSearchInternetFragment);
    }
}
