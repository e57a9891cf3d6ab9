package app.viewmodel

/**
 * Mutable set of extras, filled with a copy of the given initial extras.
 */
class d_2 : c_2 {
    /**
     * Starts from a copy of the given extras' entries.
     */
    constructor(initialExtras: c_2) : super() {
        a.putAll(initialExtras.a)
    }

    constructor(flags: Int) : this(a_2.b)

    fun a(key: b_2<*>): Any? {
        return a[key]
    }

    /**
     * A null value is stored as an entry.
     */
    fun b(key: b_2<*>, value: Any?) {
        a[key] = value
    }
}
