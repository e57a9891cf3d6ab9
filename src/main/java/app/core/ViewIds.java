/*
 * Copies the list item's view ids (delete and favorite icons, description, image, title) from the
 * app's generated R class into constants under the same names.
 */
package app.core;

/** Resource ids (id) under the names the code uses. */
public final class ViewIds {
    public static final int shared_selector_fragment_list_item_delete_icon = com.seldelin.web.R.id.shared_selector_fragment_list_item_delete_icon;
    public static final int shared_selector_fragment_list_item_description = com.seldelin.web.R.id.shared_selector_fragment_list_item_description;
    public static final int shared_selector_fragment_list_item_favorite_icon = com.seldelin.web.R.id.shared_selector_fragment_list_item_favorite_icon;
    public static final int shared_selector_fragment_list_item_image = com.seldelin.web.R.id.shared_selector_fragment_list_item_image;
    public static final int shared_selector_fragment_list_item_title = com.seldelin.web.R.id.shared_selector_fragment_list_item_title;

    /**
     * The constructor is private and nothing here calls it; the class only holds constants.
     */
    private ViewIds() {
    }
}
