package app.core;

/** Resource ids (layout) under the names the code uses. */
public final class Layouts {
    public static final int shared_selector_fragment_list_item_contact = com.seldelin.web.R.layout.shared_selector_fragment_list_item_contact;

    private Layouts() {
    }
}
