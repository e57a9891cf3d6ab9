package menu;

/** A marker for toolbar callbacks. */
public interface ToolbarMenuCallback {
}
