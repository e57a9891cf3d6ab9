package viewcompat

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import contentinfo.ContentInfoWrapper
import insets.WindowInsetsHolder

/** Told the window insets a view receives; returns the insets to pass on. */
interface InsetsListener {
    fun applyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder
}

/** Builds a content info. */
interface ContentInfoBuilder {
    fun build(): ContentInfoHolder

    fun setFlags(flags: Int)

    fun setLinkUri(uri: Uri?)

    fun setExtras(bundle: Bundle?)
}

/** Content with its source and flags. */
class ContentInfoHolder(@JvmField val content: ContentInfoWrapper)

/** Controls a window's insets through the platform controller (API 30). */
class InsetsControllerApi30(@JvmField var view: View?) {
    @JvmField
    var insetsController: WindowInsetsController? = null
}

/** Controls a window's insets through the view (before API 30). */
class InsetsControllerLegacy(@JvmField val view: View)
