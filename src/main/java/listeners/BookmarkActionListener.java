package listeners;

import dialogs.Executable;

/**
 * The action of the bookmark picker's delete confirmation: onDeleteBookmark deletes the bookmark
 * selected in WebSelectBookmarkFragment. It is the dialog's action, so execute() runs it.
 */
public interface BookmarkActionListener extends Executable {
    void onDeleteBookmark();

    @Override
    default void execute() {
        onDeleteBookmark();
    }
}
