/*
 * Passes a long press from a gesture detector on to the web view's fragment, but only while the
 * web view's fragment reference is set and still yields one.
 */
package browser;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.seldelin.web.fragments.WebBrowserFragmentNew;
import com.seldelin.web.util.CustomWebView;

/**
 * Hands a long press on the web view to its browser fragment.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final CustomWebView webView;

    public GestureHandler(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // A null reference and an emptied one both give null here, so the press is then ignored.
        WebBrowserFragmentNew fragment = webView.fragmentRef != null ? (WebBrowserFragmentNew) webView.fragmentRef.get() : null;
        if (fragment != null) {
            fragment.onLongClick();
        }
    }
}
