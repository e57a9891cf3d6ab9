package stateowner

import androidx.lifecycle.Lifecycle

/** Owner of a saved-state registry: g() is its lifecycle. */
interface StateRegistryOwner {
    fun g(): Lifecycle
}
