package listeners;

import android.view.View;

import com.seldelin.web.fragments.WebBrowserFragmentNew;

/**
 * Focus listener. Kind 3: the browser's URL bar gained or lost focus, so the toolbars are laid
 * out again (they hide while the bar has focus).
 */
public final class UrlBarFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public UrlBarFocusListener(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((WebBrowserFragmentNew) target).updateLayoutForOrientation();
    }
}
