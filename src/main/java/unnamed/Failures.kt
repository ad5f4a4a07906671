/*
 * Each function always throws, using the given message as the exception text.
 */
package unnamed

object Failures {
    fun illegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    fun illegalState(message: String) {
        throw IllegalStateException(message)
    }
}
