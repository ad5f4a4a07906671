/*
 * Each helper throws a standard exception with the given message. Only throwIllegalStateAsVoid is
 * typed Nothing, so the compiler treats code after its calls as unreachable.
 */
package unnamed

public fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}
public fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}
public fun throwIllegalStateAsVoid(message: String): Nothing = throw IllegalStateException(message)
public fun throwIndexOutOfBounds(message: String) {
    throw IndexOutOfBoundsException(message)
}
public fun throwUnsupported(message: String) {
    throw UnsupportedOperationException(message)
}
