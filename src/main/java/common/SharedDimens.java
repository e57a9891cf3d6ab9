/*
 * Exposes the app's R.dimen ids as constants under the same names: the default text size and the
 * single-line panel height, each with a landscape and a portrait variant.
 */
package common;

/** Resource ids (dimen) under the names the code uses. */
public final class SharedDimens {
    public static final int default_text_size_landscape = com.seldelin.web.R.dimen.default_text_size_landscape;
    public static final int default_text_size_portrait = com.seldelin.web.R.dimen.default_text_size_portrait;
    public static final int panel_single_line_height_landscape = com.seldelin.web.R.dimen.panel_single_line_height_landscape;
    public static final int panel_single_line_height_portrait = com.seldelin.web.R.dimen.panel_single_line_height_portrait;

    private SharedDimens() {
    }
}
