package app.fonts;

import android.graphics.Typeface;

/** Told when a font has been loaded. */
public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
