/*
 * Always throws IllegalArgumentException; the Nothing return type means callers never continue
 * past it.
 */
package unnamed

object ThrowUtils {
    @JvmStatic
    fun fail(message: String): Nothing {
        throw IllegalArgumentException(message)
    }
}
