/*
 * Press and hold: ACTION_DOWN runs the action and posts the repeat on the main looper after 400
 * ms, the repeat reposts itself every 100 ms, and ACTION_UP or ACTION_CANCEL removes it.
 */
package touch

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

/** Runs the action when the view is pressed, and again and again while it stays pressed. */
class RepeatTouchListener(@JvmField val action: Runnable) : View.OnTouchListener {
    private val handler = Handler(Looper.getMainLooper())
    private val repeat = object : Runnable {
        override fun run() {
            action.run()
            // Reposting keeps it going until removeCallbacks; holding 1 s runs the action at 0,
            // 400, 500 … 1000 ms, eight times.
            handler.postDelayed(this, REPEAT_MS)
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                view.isPressed = true
                action.run()
                handler.postDelayed(repeat, FIRST_REPEAT_MS)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.isPressed = false
                handler.removeCallbacks(repeat)
            }
        }
        // Returning true consumes every event, so the view gets no click of its own.
        return true
    }

    companion object {
        const val FIRST_REPEAT_MS = 400L
        const val REPEAT_MS = 100L
    }
}
