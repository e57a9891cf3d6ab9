package support.suppression

/** The platform implementation that Throwable.addSuppressed hands on to. */
object SuppressionStrategy {
    @JvmField
    val strategy: PlatformBase = object : PlatformBase() {}
}
