package webres;

/** Resource ids (id) under the names the code uses. */
public final class WebIds {
    public static final int web_select_bookmark_fragment_buttons_mode_switcher = app.resources.Ids.web_select_bookmark_fragment_buttons_mode_switcher;

    private WebIds() {
    }
}
