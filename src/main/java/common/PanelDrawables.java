package common;

/** Resource ids (drawable) under the names the code uses. */
public final class PanelDrawables {
    public static final int panel_background_web = com.seldelin.web.R.drawable.panel_background_web;
    public static final int panel_background_web_selector = com.seldelin.web.R.drawable.panel_background_web_selector;

    private PanelDrawables() {
    }
}
