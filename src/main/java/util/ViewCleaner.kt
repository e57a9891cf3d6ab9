package util

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

/** Unhooks the backgrounds and children of a view tree that is going away, so nothing keeps it alive. */
object ViewCleaner {
    @JvmStatic
    fun clean(view: View) {
        view.background?.callback = null
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                clean(view.getChildAt(i))
            }
            if (view !is AdapterView<*>) {
                view.removeAllViews()
            }
        }
    }
}
