package savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/** The lifecycle's current state. */
val Lifecycle.c: Lifecycle.State
    get() = currentState

fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)
