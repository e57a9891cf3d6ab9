package app.viewmodel

/** A set of extras: values stored by key. */
abstract class CreationExtras {
    @JvmField
    val map: MutableMap<CreationExtrasKey<*>, Any?> = LinkedHashMap()
}

/** The key of one extra. */
class CreationExtrasKey<T>

/** The empty extras. */
object EmptyCreationExtras {
    @JvmField
    val extras: CreationExtras = object : CreationExtras() {}
}
