/*
 * Re-exports browser string resource ids from app.resources.Strings as constants under the same
 * names, so code in this package reads them from here.
 */
package resources;

/** Resource ids (string) under the names the code uses. */
public final class WebStrings {
    /**
     * Messages shown on a long press, one for an image and one for a link.
     */
    public static final int web_lightning_browser_fragment_long_press_image_message = app.resources.Strings.web_lightning_browser_fragment_long_press_image_message;
    public static final int web_lightning_browser_fragment_long_press_link_message = app.resources.Strings.web_lightning_browser_fragment_long_press_link_message;
    /**
     * Title and message pairs for the protection states: these two for disabled, the next two for
     * enabled.
     */
    public static final int web_lightning_browser_fragment_protection_disabled_message = app.resources.Strings.web_lightning_browser_fragment_protection_disabled_message;
    public static final int web_lightning_browser_fragment_protection_disabled_title = app.resources.Strings.web_lightning_browser_fragment_protection_disabled_title;
    public static final int web_lightning_browser_fragment_protection_enabled_message = app.resources.Strings.web_lightning_browser_fragment_protection_enabled_message;
    public static final int web_lightning_browser_fragment_protection_enabled_title = app.resources.Strings.web_lightning_browser_fragment_protection_enabled_title;
    /**
     * Text asking to confirm that a bookmark is added.
     */
    public static final int web_select_bookmark_fragment_add_bookmark_ask_confirmation = app.resources.Strings.web_select_bookmark_fragment_add_bookmark_ask_confirmation;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private WebStrings() {
    }
}
