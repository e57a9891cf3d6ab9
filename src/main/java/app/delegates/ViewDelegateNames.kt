package app.delegates

import android.graphics.Typeface
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.CollapsingTextHelper

/** The size of an extended floating action button in one of its states. */
interface ExtendedFabSize {
    fun getExtendedFabHeight(): Int

    fun getExtendedFabWidth(): Int

    fun getPaddingStart(): Int

    fun getPaddingEnd(): Int

    fun createLayoutParams(): ViewGroup.LayoutParams
}

internal val ExtendedFloatingActionButton.collapsedPadding: Int
    get() = (measuredHeight - iconSize) / 2

/** Sets the collapsed typeface; true when it changed. */
internal fun CollapsingTextHelper.changeCollapsedTypeface(typeface: Typeface?): Boolean {
    val old = collapsedTypeface
    setCollapsedTypeface(typeface)
    return old != collapsedTypeface
}
