package app.delegates

import android.graphics.Typeface
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.tasks.Task
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.CollapsingTextHelper
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.parser.Tag

/** The size of an extended floating action button in one of its states. */
interface ExtendedFabSize {
    fun getMeasuredHeight2(): Int

    fun getExtendedFabWidth(): Int

    fun getPaddingStart(): Int

    fun getPaddingEnd(): Int

    fun createLayoutParams(): ViewGroup.LayoutParams
}

// Task's completion state under the names the completion source uses.
internal var Task<*>.complete: Boolean
    get() = completed
    set(value) {
        completed = value
    }

internal var Task<*>.exception: Exception?
    get() = error
    set(value) {
        error = value
    }

internal fun Task<*>.notifyListeners() = runContinuations()

internal val ViewPager2.w: Boolean
    get() = isUserInputEnabled

internal fun ViewPager2.c(item: Int, smoothScroll: Boolean) = setCurrentItem(item, smoothScroll)

internal val ExtendedFloatingActionButton.F: Int
    get() = paddingStart

internal val ExtendedFloatingActionButton.G: Int
    get() = paddingEnd

internal val ExtendedFloatingActionButton.collapsedPadding: Int
    get() = (measuredHeight - iconSize) / 2

/** Sets the collapsed typeface; true when it changed. */
internal fun CollapsingTextHelper.o(typeface: Typeface?): Boolean {
    val old = collapsedTypeface
    setCollapsedTypeface(typeface)
    return old != collapsedTypeface
}

internal fun CollapsingTextHelper.i(force: Boolean) = recalculate(force)

internal val Element.i: Tag
    get() = tag()

/** The tag's flags; 4 marks a block tag. */
internal val Tag.i: Int
    get() = if (isBlock) 4 else 0

internal fun Element.r(name: String): Boolean = nameIs(name)

internal fun Element.t(): Node? = nextSibling()
