/*
 * Each helper always throws its named exception carrying the given message. Those declared to
 * return Nothing let the compiler treat code after the call as unreachable; the Unit ones do not.
 */
package unnamed

fun requireArgument(message: String) {
    throw IllegalArgumentException(message)
}

fun failArgument(message: String): Nothing = throw IllegalArgumentException(message)

fun checkState(message: String) {
    throw IllegalStateException(message)
}

fun failState(
    message: String,
): Nothing = throw IllegalStateException(message)

fun throwIndexOutOfBounds(message: String) {
    throw IndexOutOfBoundsException(message)
}
