package app.dispatch

/** A pending layout swap: its listener and the two layouts. DispatchRunnable kind 6 reports it. */
class TransitionHolder(@JvmField val listener: Any?, @JvmField val first: Any?, @JvmField val second: Any?)
