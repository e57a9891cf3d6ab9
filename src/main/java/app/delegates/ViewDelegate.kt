/*
 * Bundles many small callback roles into one class. Each instance holds a kind tag and a single
 * target object, and each interface method casts target to the type its role expects and delegates
 * to it. The constructors choose the kind and build the target, such as a gesture detector, a text
 * helper, a content-info builder or an insets controller. An instance therefore only works through
 * the methods that match how it was built, and any other role's method fails at its cast. Among
 * the methods, only applyWindowInsets, onMenuItemSelected and onMenuDismissed read kind; the
 * others rely only on the target's runtime type.
 */
package app.delegates

import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2

import com.seldelin.shared.BaseApplication
import com.seldelin.web.fragments.WebSelectBookmarkFragment
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.internal.OnApplyWindowInsetsListener
import com.google.android.material.internal.ViewUtils
import com.google.android.material.navigation.NavigationView
import com.google.android.material.resources.CancelableFontCallback

import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

import accessibility.ViewCommand
import animated.AnimatedDrawableBackend
import bitmaps.BitmapSink
import compat.ContentInfoApi31
import consumers.BitmapConsumer
import contentinfo.ContentInfoWrapper
import common.IntentUtils
import html.NodeTextVisitor
import insets.WindowInsetsHolder
import listeners.BookmarkActionListener
import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.MenuBuilderCallback
import menu.MenuPresenterCallback
import menu.ToolbarMenuCallback
import pager.PagerAccessibilityProvider
import pages.PageChangeListener
import app.resources.Strings
import app.tasks.Task
import text.TextHelper

import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoHolder
import viewcompat.InsetsControllerApi30
import viewcompat.InsetsControllerLegacy
import viewcompat.InsetsListener

open class ViewDelegate : ExtendedFabSize, MenuPresenterCallback, MenuItemHoverListener, MenuBuilderCallback, ViewCommand,
    InsetsListener, BitmapConsumer, OnApplyWindowInsetsListener, CancelableFontCallback.ApplyFont, BookmarkActionListener, ToolbarMenuCallback, NodeTextVisitor,
    ContentInfoBuilder, PageChangeListener {
    companion object {
        /**
         * Tags stored in kind. The constructors pick one, and applyWindowInsets and the menu
         * callbacks compare against the coordinator-layout and toolbar-menu tags to decide how to
         * treat target.
         */
        private const val KIND_WINDOW_INSETS_HOLDER = 28
        private const val KIND_GESTURE_DETECTOR = 27
        private const val KIND_CONTENT_INFO_BUILDER = 26
        private const val KIND_INFLATED_DRAWABLES_MAP = 24
        private const val KIND_ANIMATED_DRAWABLE = 21
        private const val KIND_OVERLAY_GROUP = 18
        private const val KIND_REFERENCE_TEXT_VIEW = 11
        private const val KIND_COORDINATOR_LAYOUT_ON_APPLY_WINDOW_INSETS_LISTENER = 10
        private const val KIND_TOOLBAR_MENU_CALLBACK = 5
    }

    /**
     * Set once at construction and decides which branch of the kind-switching methods runs.
     */
    @JvmField
    val kind: Int

    /**
     * This is the one object every method delegates to. It is public and mutable, so its runtime
     * type must keep matching kind or later casts fail.
     */
    @JvmField
    var target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * KIND_INFLATED_DRAWABLES_MAP gets an empty LinkedHashMap in access order, so iteration runs
     * from the least to the most recently accessed entry. Any other kind gets a fresh Task, which
     * setException can later complete with an error.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        KIND_INFLATED_DRAWABLES_MAP -> LinkedHashMap<Any, Any>(0, 0.75f, true)
        else -> Task<Any?>()
    })

    /**
     * Holds the group's overlay, not the group itself.
     */
    constructor(viewGroup: ViewGroup) : this(KIND_OVERLAY_GROUP, viewGroup.overlay)

    /**
     * On API 30 (R) and later, the insets controller wraps the view directly; earlier releases get
     * the legacy controller.
     */
    constructor(view: View) : this(
        KIND_WINDOW_INSETS_HOLDER,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InsetsControllerApi30(view).also { it.view = view }
        } else {
            InsetsControllerLegacy(view)
        }
    )

    /**
     * Wraps an existing platform controller with no view, so only the controller field is set.
     */
    constructor(windowInsetsController: WindowInsetsController) : this(
        KIND_WINDOW_INSETS_HOLDER,
        InsetsControllerApi30(null).also { it.insetsController = windowInsetsController }
    )

    /**
     * A null listener throws NullPointerException here, before the detector exists; the detector
     * is built with a null handler.
     */
    constructor(context: Context?, listener: GestureDetector.OnGestureListener?) : this(KIND_GESTURE_DETECTOR, GestureDetector(context, listener!!, null))

    constructor(textView: TextView) : this(KIND_REFERENCE_TEXT_VIEW, TextHelper(textView))

    /**
     * The target is a platform ContentInfo.Builder made from the clip and source. setFlags,
     * setLinkUri and setExtras modify it, and build wraps the result.
     */
    constructor(clipData: ClipData, source: Int) : this(KIND_CONTENT_INFO_BUILDER, ContentInfoApi31.createBuilder(clipData, source))

    constructor(animatedDrawableBackend: AnimatedDrawableBackend) : this(KIND_ANIMATED_DRAWABLE, animatedDrawableBackend)

    private fun ignoreMenu(menu: MenuBuilder) {
    }

    /**
     * Completes the Task in target with an error exactly once. Under the task's lock it marks the
     * task completed, records e, wakes threads waiting on the lock and runs continuations, then
     * returns. A second call finds completed already set and throws IllegalStateException after
     * leaving the lock.
     */
    fun setException(e: Exception) {
        val task = target as Task<*>
        // notifyAll is only legal while holding the lock's monitor, which is why the wake-up sits
        // inside the synchronized block.
        synchronized(task.lock) {
            if (!task.completed) {
                task.completed = true
                task.error = e
                (task.lock as Object).notifyAll()
                task.runContinuations()
                return
            }
        }
        throw IllegalStateException("Cannot set the error on a completed task.")
    }

    /**
     * The measured height is zero until the button has gone through a measure pass, so the value
     * is only meaningful after layout.
     */
    override fun getExtendedFabHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * Full width without the collapsed padding on both sides, plus the start and end padding. For
     * example, 200 - 2 * 16 + 20 + 24 = 212.
     */
    override fun getExtendedFabWidth(): Int {
        val fab = target as ExtendedFloatingActionButton
        return fab.measuredWidth - fab.collapsedPadding * 2 + fab.paddingStart + fab.paddingEnd
    }

    /**
     * Flags, link URI and extras set through the setters below must come before this call to be
     * included in the built ContentInfo.
     */
    override fun build(): ContentInfoHolder {
        return ContentInfoHolder(ContentInfoWrapper((target as ContentInfo.Builder).build()))
    }

    /**
     * The bitmap is recycled in finally, even if the sink throws, so the sink must finish with it
     * inside accept. A non-Bitmap argument fails the cast before the try, so nothing is recycled.
     */
    override fun consumeBitmap(bitmap: Any?) {
        val image = bitmap as Bitmap
        try {
            (target as BitmapSink).accept(image)
        } finally {
            image.recycle()
        }
    }

    /**
     * Closing a submenu also closes its whole root menu; closing a top-level menu does nothing
     * here.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.rootMenu.close(false)
        }
    }

    /**
     * Schedules opening of the hovered item's submenu 200 ms later. All pending callbacks are
     * cleared first, because a null token matches every message; the hovered menu is then located
     * by identity among the showing menus.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target as CascadingMenuPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)

        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var menuIndex = 0
        // This is a linear search. An index of -1 means the hovered menu is not currently showing,
        // and nothing is posted.
        while (true) {
            if (menuIndex >= size) {
                menuIndex = -1
                break
            }
            if (menu === (showingMenus[menuIndex] as CascadingMenuInfo).menu) {
                break
            }
            menuIndex++
        }
        if (menuIndex == -1) {
            return
        }

        // This is the menu shown after the hovered one, if any. With showing menus [A, B],
        // hovering in A gives index 0 and next menu B; hovering in B gives index 1 and null.
        val nextIndex = menuIndex + 1
        val nextMenu = if (nextIndex < showingMenus.size) showingMenus[nextIndex] as CascadingMenuInfo else null

        // Posted with the menu as token so that leaving the item cancels it
        handler.postAtTime(
            OpenSubmenuRunnable(this, nextMenu, item as MenuItemImpl, menu, 2),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    /**
     * Text nodes are appended verbatim, with no trimming or collapsing of spaces. Nodes that are
     * neither text nor elements add nothing.
     */
    override fun appendNodeText(depth: Int, node: Node) {
        val accum = target as StringBuilder
        if (node is TextNode) {
            accum.append(node.text())
            return
        }
        if (node is Element) {
            // Adds a separating space before a block element, or before a br.
            // Nothing is added at the very start of the text or right after whitespace.
            if (accum.length > 0 && (node.tag().isBlock || node.nameIs("br")) && !accum.endsWith(" ")) {
                // For example, accum "a" followed by a div becomes "a ", while accum "a " is left
                // unchanged.
                accum.append(' ')
            }
        }
    }

    /**
     * nextItem comes from the clicked pager's current item, so 3 gives 4. The smooth scroll is
     * applied to the provider's own pager.
     */
    override fun onPageNext(clickedView: View): Boolean {
        val pager = clickedView as ViewPager2
        val provider = target as PagerAccessibilityProvider
        val nextItem = pager.currentItem + 1
        val viewPager = provider.viewPager as ViewPager2
        // The click counts as handled (true) even when user input is disabled and no scroll
        // happens.
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(nextItem, true)
        }
        return true
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsHolder,
        initialPadding: ViewUtils.RelativePadding
    ): WindowInsetsHolder {
        val bar = target as BottomAppBar




        // Insets are returned unchanged.
        return insets
    }

    /**
     * Only onPageNext acts among this class's page callbacks; scroll, selection and scroll-state
     * changes are ignored.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float) {
    }

    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as CascadingMenuPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Branches on kind. KIND_COORDINATOR_LAYOUT_ON_APPLY_WINDOW_INSETS_LISTENER treats target as a
     * CoordinatorLayout, and every other kind treats it as a CollapsingToolbarLayout.
     */
    override fun applyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        when (kind) {
            KIND_COORDINATOR_LAYOUT_ON_APPLY_WINDOW_INSETS_LISTENER -> {
                val impl = insets.impl
                val layout = target as CoordinatorLayout
                // All work is skipped when the insets equal the layout's last ones; Objects.equals
                // also treats two nulls as equal.
                if (!Objects.equals(layout.lastWindowInsets, insets.insets)) {
                    val hasTopInset = insets.top > 0
                    // The layout draws when there is a top inset or it has a background. With no
                    // top inset and no background, it opts out of drawing.
                    layout.setWillNotDraw(!hasTopInset && layout.background == null)
                    // Insets that are already consumed skip the pass over the children, but the
                    // layout is still re-laid out below.
                    if (!impl.isConsumed()) {
                        var applied = insets.insets
                        val childCount = layout.childCount
                        for (index in 0 until childCount) {
                            val child = layout.getChildAt(index)
                            @Suppress("UNCHECKED_CAST")
                            val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior as CoordinatorLayout.Behavior<View>?
                            // A fitting child's behavior is given the insets in turn; once one
                            // consumes them, the later children are skipped.
                            if (child.fitsSystemWindows && behavior != null) {
                                applied = behavior.onApplyWindowInsets(layout, child, applied)
                                if (applied.isConsumed) {
                                    break
                                }
                            }
                        }
                    }
                    layout.requestLayout()
                }
                // Returns the original insets, not the result the children's behaviors produced.
                return insets
            }
            else -> {
                val layout = target as CollapsingToolbarLayout
                val newInsets = if (layout.fitsSystemWindows) insets else null


                // Returns the insets after consuming their system window part.
                return insets.impl.consumeSystemWindowInsets()
            }
        }
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Read from the button on each call, so later padding changes are reflected.
     */
    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).paddingEnd
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).paddingStart
    }

    override fun onSubMenuSelected(menu: MenuBuilder): Boolean {
        return false
    }

    /**
     * On leaving a block element, a space is added when the next sibling is text or an element
     * that is not a block. No space is added when there is no next sibling.
     */
    override fun trimTailText(depth: Int, node: Node) {
        val accum = target as StringBuilder
        if (node is Element) {
            // For a div followed by a span or by text, a space is appended. For a div followed by
            // a p, or a span followed by anything, nothing is appended.
            val next = node.nextSibling()
            if (!node.tag().isBlock) {
                return
            }
            if (next !is TextNode) {
                if (next !is Element) {
                    return
                }
                if (next.tag().isBlock) {
                    return
                }
            }
            // The trailing-space check keeps a single separator: "a " stays as it is, and "a"
            // becomes "a ".
            if (!accum.endsWith(" ")) {
                accum.append(' ')
            }
        }
    }

    /**
     * Both branches report the item as not handled. Only the non-toolbar branch requires target to
     * be a NavigationView, and it fails the cast otherwise.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return when (kind) {
            KIND_TOOLBAR_MENU_CALLBACK -> {
                false
            }
            else -> {
                target as NavigationView
                false
            }
        }
    }

    override fun onMenuDismissed(menu: MenuBuilder) {
        when (kind) {
            KIND_TOOLBAR_MENU_CALLBACK -> {
            }
            else -> {
            }
        }
    }

    override fun apply(typeface: Typeface?) {
        // The target must be the CollapsingTextHelper whose collapsed font this updates.
        val helper = target as CollapsingTextHelper
        // A relayout happens only when the typeface changed.
        if (helper.changeCollapsedTypeface(typeface)) {
            helper.recalculate(false)
        }
    }

    /**
     * These setters modify the same builder that build reads, so they only affect ContentInfo
     * objects built afterwards.
     */
    override fun setFlags(flags: Int) {
        ContentInfoApi31.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi31.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun onDeleteBookmark() {
        // The toast appears only when delete reports success; a failed delete shows nothing.
        if ((target as WebSelectBookmarkFragment).bookmark.delete()) {
            IntentUtils.showToast(
                1,
                BaseApplication.instance.getString(Strings.web_select_bookmark_fragment_delete_bookmark_confirmation)
            )
        }
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoApi31.setExtras(target as ContentInfo.Builder, bundle)
    }

    /**
     * Both counts are read from the backend's animated image on each call, so target must be the
     * backend given to the animated-drawable constructor.
     */
    fun getLoopCount(): Int {
        return (target as AnimatedDrawableBackend).animatedImage.getLoopCount()
    }

    fun getFrameCount(): Int {
        return (target as AnimatedDrawableBackend).animatedImage.getFrameCount()
    }

    /**
     * Each call returns new params that wrap content in both directions.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
