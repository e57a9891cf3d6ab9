package menu

import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/** Told when a menu item is selected and when the menu mode ends. */
interface MenuBuilderCallback {
    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean

    fun onMenuDismissed(menu: MenuBuilder)
}

/** Told when a presenter's menu closes and when a submenu is opened. */
interface MenuPresenterCallback {
    fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean)

    fun onSubMenuSelected(menu: MenuBuilder): Boolean
}

/** One menu shown by a cascading popup. */
class CascadingMenuInfo(@JvmField val menu: MenuBuilder)

/** A popup that shows submenus beside their parents: the menus showing, in order. */
class CascadingMenuPopup(@JvmField val handler: Handler) {
    @JvmField
    val showingMenus: MutableList<Any?> = ArrayList()
}
