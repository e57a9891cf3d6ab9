/*
 * Records saved-state bookkeeping for a registry owner and hooks it into the owner's lifecycle.
 * attach() may run only once, while the owner is still INITIALIZED. It invokes the callback, then
 * adds a RestoreStateObserver.
 */
package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistryOwner
import common.SavedStateProviders

class SavedStateRestarter(
    @JvmField val owner: SavedStateRegistryOwner,
    @JvmField val onAttachCallback: () -> Unit
) {

    @JvmField val providers = SavedStateProviders()
    @JvmField val keyedProviders = LinkedHashMap<String, Any>()
    @JvmField var attached = false
    @JvmField var savedState: Bundle? = null
    @JvmField var restored = false
    @JvmField var canRestore = true

    fun attach() {
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        check(!attached) { "SavedStateRegistry was already attached." }
        // If the callback throws, attached stays false and no observer is added.
        onAttachCallback.invoke()
        owner.lifecycle.addObserver(RestoreStateObserver(2, this))
        attached = true
    }

}
