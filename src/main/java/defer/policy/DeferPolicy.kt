/*
 * An immutable value that holds one defer flag and offers two shared instances. Equality and
 * hashing depend only on that flag.
 */
package defer.policy

import java.util.Locale

class DeferPolicy(@JvmField val defer: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeferPolicy) return false
        return defer == other.defer
    }

    // the leading component is always -1
    override fun hashCode(): Int = ((-1).hashCode() + 31) * 31 + defer.hashCode()

    /**
     * A null locale applies no localization; DEFERRED prints "-1 defer:true".
     */
    override fun toString(): String = String.format(null as Locale?, "%d defer:%b", -1, defer)

    companion object {
        @JvmField val NOT_DEFERRED = DeferPolicy(false)
        @JvmField val DEFERRED = DeferPolicy(true)
    }
}
