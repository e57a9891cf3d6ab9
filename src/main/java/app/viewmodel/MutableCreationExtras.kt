package app.viewmodel

/**
 * Mutable set of extras, filled with a copy of the given initial extras.
 */
class MutableCreationExtras : CreationExtras {
    /**
     * Starts from a copy of the given extras' entries.
     */
    constructor(initialExtras: CreationExtras) : super() {
        a.putAll(initialExtras.a)
    }

    constructor(flags: Int) : this(EmptyCreationExtras.b)

    fun a(key: CreationExtrasKey<*>): Any? {
        return a[key]
    }

    /**
     * A null value is stored as an entry.
     */
    fun b(key: CreationExtrasKey<*>, value: Any?) {
        a[key] = value
    }
}
