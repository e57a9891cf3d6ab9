package app.dispatch

import android.content.Context

/** A request to load the emoji font for a context (DispatchTask kind 0). */
class EmojiLoadRequest(@JvmField val context: Context)
