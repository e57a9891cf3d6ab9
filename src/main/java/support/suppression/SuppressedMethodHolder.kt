/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the companion is first
 * initialized. The result is a nullable Method, so callers can skip the call on runtimes that lack
 * it.
 */
package support.suppression

import java.lang.reflect.Method

abstract class SuppressedMethodHolder {
    companion object {
        // Throwable.addSuppressed(Throwable), or null when not available
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var found: Method? = null

            for (t in methods) {
                if (t.name == "addSuppressed") {
                    // Matches only the overload with exactly one parameter of type Throwable; the
                    // first match ends the search.
                    if (t.parameterTypes.singleOrNull() == Throwable::class.java) {
                        found = t
                        break
                    }
                }
            }
            addSuppressedMethod = found

            // getSuppressed is looked up, but the result is not kept
            for (t in methods) {
                if (t.name == "getSuppressed") {
                    break
                }
            }
        }
    }
}
