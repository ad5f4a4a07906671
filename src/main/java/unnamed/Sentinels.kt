/*
 * Provides a shared marker object and a helper that always throws.
 */
package unnamed

object Sentinels {
    val sentinel = Any()

    fun unsupported(): Nothing = throw UnsupportedOperationException()
}
