/*
 * Editor action listener for the browser URL bar that submits the typed text when the keyboard
 * reports a go-style action or Enter. On submit it hides the soft keyboard and passes the text to
 * the fragment's loadUrlOrSearch.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seldelin.web.fragments.WebBrowserFragmentNew;

public final class UrlBarEditorListener implements TextView.OnEditorActionListener {
    public final WebBrowserFragmentNew fragment;

    public UrlBarEditorListener(final WebBrowserFragmentNew fragment) {
        this.fragment = fragment;
    }

    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // Accepted are the GO, SEARCH, SEND, NEXT and DONE actions, or an Enter key event.
        // keyEvent, which may be null, is only read when the id is none of these.
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_SEARCH && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            // Returning false leaves other actions to the system's default handling.
            return false;
        }
        final WebBrowserFragmentNew fragment = this.fragment;
        final Activity activity = fragment.getActivity();
        // A detached fragment or a dead activity consumes nothing and returns false, so nothing is
        // loaded.
        if (activity != null && fragment.isActivityAlive()) {
            final InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // The keyboard is hidden before loading so it does not cover the page.
                inputMethodManager.hideSoftInputFromWindow(fragment.urlEditText.getWindowToken(), 0);
            }
            fragment.loadUrlOrSearch(fragment.urlEditText.getText().toString());
            return true;
        }
        return false;
    }
}
