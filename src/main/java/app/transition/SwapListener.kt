package app.transition

import android.widget.FrameLayout

/** Told when a layout swap has happened. */
interface SwapListener {
    fun onTransition(layout: SwappableLayout, frame: FrameLayout, done: Boolean)
}
