/*
 * Keeps the text view it was built for; it has no other state.
 */
package text;

import android.widget.TextView;

/** Helps a text view. */
public final class TextHelper {
    public final TextView textView;

    public TextHelper(TextView textView) {
        this.textView = textView;
    }
}
