package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Fuente aleatoria cuya implementación [Random] es el [ThreadLocalRandom] del hilo actual.
 *
 * Todas las operaciones de generación de números aleatorios se delegan en [ThreadLocalRandom.current].
 */
class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * Looked up on every access instead of stored, so each calling thread always uses its own
     * generator and no instance is shared across threads.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
