package app.viewmodel

/** A set of extras: values stored by key. */
abstract class c_2 {
    @JvmField
    val a: MutableMap<b_2<*>, Any?> = LinkedHashMap()
}

/** The key of one extra. */
class b_2<T>

/** The empty extras. */
object a_2 {
    @JvmField
    val b: c_2 = object : c_2() {}
}
