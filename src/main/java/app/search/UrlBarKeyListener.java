/*
 * Key listener for the browser URL bar that treats Enter as submit: it hides the soft keyboard and
 * passes the bar's text to the fragment's loadUrlOrSearch. Other keys return false for default
 * handling, and so does any key once the activity is gone.
 */
package app.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.seldelin.web.fragments.WebBrowserFragmentNew;

public final class UrlBarKeyListener implements View.OnKeyListener {
    public final WebBrowserFragmentNew fragment;

    public UrlBarKeyListener(final WebBrowserFragmentNew fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        final WebBrowserFragmentNew fragment = this.fragment;
        // Both the activity check and the Enter check must pass; otherwise the event is not
        // consumed.
        if (fragment.getActivity() != null && fragment.isActivityAlive() && keyCode == KeyEvent.KEYCODE_ENTER) {
            // Its key-up is consumed too; only the key-down submits.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            final InputMethodManager inputMethodManager = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(fragment.urlEditText.getWindowToken(), 0);
            }
            fragment.loadUrlOrSearch(fragment.urlEditText.getText().toString());
            return true;
        }
        return false;
    }
}
