/*
 * Copies the grid selector fragment's view ids from the app's generated R class into constants
 * under the same names.
 */
package app.base;

/** Resource ids (id) under the names the code uses. */
public final class Ids {
    /**
     * Each name mirrors an id in the app's resources. Renaming or removing that id without
     * changing this line stops the build, because the R field no longer exists.
     */
    public static final int shared_grid_selector_fragment_additional_component_panel = com.seldelin.web.R.id.shared_grid_selector_fragment_additional_component_panel;
    public static final int shared_grid_selector_fragment_filter_clear_button = com.seldelin.web.R.id.shared_grid_selector_fragment_filter_clear_button;
    public static final int shared_grid_selector_fragment_filter_edit_text = com.seldelin.web.R.id.shared_grid_selector_fragment_filter_edit_text;
    public static final int shared_grid_selector_fragment_list = com.seldelin.web.R.id.shared_grid_selector_fragment_list;
    public static final int shared_grid_selector_fragment_list_title = com.seldelin.web.R.id.shared_grid_selector_fragment_list_title;
    public static final int shared_grid_selector_fragment_progress = com.seldelin.web.R.id.shared_grid_selector_fragment_progress;
    public static final int shared_grid_selector_fragment_search_panel = com.seldelin.web.R.id.shared_grid_selector_fragment_search_panel;
    public static final int shared_grid_selector_fragment_title = com.seldelin.web.R.id.shared_grid_selector_fragment_title;

    /**
     * The constructor is private and nothing here calls it; the class only holds constants.
     */
    private Ids() {
    }
}
