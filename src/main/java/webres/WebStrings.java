/*
 * Re-exports string ids of the internet search and bookmark selection screens from
 * app.resources.Strings under the same names.
 */
package webres;

/** Resource ids (string) under the names the code uses. */
public final class WebStrings {
    /**
     * Internet search screen: input hint, list title and navigation bar title.
     */
    public static final int web_search_internet_fragment_input_text = app.resources.Strings.web_search_internet_fragment_input_text;
    public static final int web_search_internet_fragment_list_title = app.resources.Strings.web_search_internet_fragment_list_title;
    public static final int web_search_internet_fragment_navbar_title = app.resources.Strings.web_search_internet_fragment_navbar_title;
    /**
     * Button labels for the bookmark selector's two modes, deleting bookmarks and using them.
     */
    public static final int web_select_bookmark_fragment_buttons_mode_delete_bookmarks = app.resources.Strings.web_select_bookmark_fragment_buttons_mode_delete_bookmarks;
    public static final int web_select_bookmark_fragment_buttons_mode_use_bookmarks = app.resources.Strings.web_select_bookmark_fragment_buttons_mode_use_bookmarks;
    /**
     * Input text of the bookmark selector.
     */
    public static final int web_select_bookmark_fragment_input_text = app.resources.Strings.web_select_bookmark_fragment_input_text;
    /**
     * List titles, one per mode, paired with the two button labels above.
     */
    public static final int web_select_bookmark_fragment_list_title_mode_delete_bookmarks = app.resources.Strings.web_select_bookmark_fragment_list_title_mode_delete_bookmarks;
    public static final int web_select_bookmark_fragment_list_title_mode_use_bookmarks = app.resources.Strings.web_select_bookmark_fragment_list_title_mode_use_bookmarks;
    /**
     * Navigation bar title and screen title of the bookmark selector.
     */
    public static final int web_select_bookmark_fragment_navbar_title = app.resources.Strings.web_select_bookmark_fragment_navbar_title;
    public static final int web_select_bookmark_fragment_title = app.resources.Strings.web_select_bookmark_fragment_title;

    /**
     * Private constructor: the class only holds constants.
     */
    private WebStrings() {
    }
}
