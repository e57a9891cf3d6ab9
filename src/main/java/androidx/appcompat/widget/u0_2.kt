package androidx.appcompat.widget

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl

/** Told when the pointer enters (e) or leaves (i) a menu item. */
interface u0_2 {
    fun e(menu: MenuBuilder, item: MenuItemImpl)

    fun i(menu: MenuBuilder, item: MenuItem)
}
