/*
 * Each function throws an exception carrying the given message; only failArgument is typed
 * Nothing, so the compiler treats calls to it as never returning.
 */
package unnamed

object ArgumentChecks {
    fun requireArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    fun failArgument(message: String): Nothing = throw IllegalArgumentException(message)

    fun failState(message: String) {
        throw IllegalStateException(message)
    }
}
