package webres;

/** Resource ids (layout) under the names the code uses. */
public final class WebLayouts {
    public static final int web_select_bookmark_fragment_buttons = app.resources.Layouts.web_select_bookmark_fragment_buttons;

    private WebLayouts() {
    }
}
