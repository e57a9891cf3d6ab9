package webstrings;

/** Resource ids (string) under the names the code uses. */
public final class WebStrings {
    public static final int web_browser_fragment_bookmark_added = app.resources.Strings.web_browser_fragment_bookmark_added;
    public static final int web_lightning_browser_fragment_long_press_link_copy_to_clipboard_confirmation = app.resources.Strings.web_lightning_browser_fragment_long_press_link_copy_to_clipboard_confirmation;

    private WebStrings() {
    }
}
