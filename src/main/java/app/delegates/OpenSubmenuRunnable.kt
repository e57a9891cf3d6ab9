package app.delegates

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import menu.CascadingMenuInfo

/**
 * Runs when the pointer stays on an item of a cascading menu: closes the menu shown after it and
 * opens the item's submenu.
 */
class OpenSubmenuRunnable(
    @JvmField val source: ViewDelegate,
    @JvmField val nextMenu: CascadingMenuInfo?,
    @JvmField val item: MenuItemImpl,
    @JvmField val menu: MenuBuilder,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        nextMenu?.menu?.close(true)
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, 4)
        }
    }
}
