package app.viewmodel

/**
 * Mutable set of extras, filled with a copy of the given initial extras.
 */
class MutableCreationExtras : CreationExtras {
    /**
     * Starts from a copy of the given extras' entries.
     */
    constructor(initialExtras: CreationExtras) : super() {
        map.putAll(initialExtras.map)
    }

    constructor(flags: Int) : this(EmptyCreationExtras.extras)

    fun get(key: CreationExtrasKey<*>): Any? {
        return map[key]
    }

    /**
     * A null value is stored as an entry.
     */
    fun set(key: CreationExtrasKey<*>, value: Any?) {
        map[key] = value
    }
}
