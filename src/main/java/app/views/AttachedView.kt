package app.views

import android.view.View

/** A view to be taken off its parent (DispatchRunnable kind 27). */
class AttachedView(@JvmField val view: View)
