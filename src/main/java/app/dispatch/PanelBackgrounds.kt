package app.dispatch

import android.graphics.drawable.Drawable
import com.seldelin.shared.BaseApplication

/** The application's panel background selector, read as a property. */
val BaseApplication.panelBackgroundSelector: Drawable
    get() = getPanelBackgroundSelector()
