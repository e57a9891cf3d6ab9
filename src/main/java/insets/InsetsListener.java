package insets;

import android.view.View;

/** Told the window insets a view receives; returns the insets to pass on. */
public interface InsetsListener {
    WindowInsetsHolder j(View view, WindowInsetsHolder insets);
}
