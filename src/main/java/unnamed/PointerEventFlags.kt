/*
 * Packs three pointer-consumption booleans into an Int bit field.
 */
package unnamed

fun packConsumedFlags(
    dispatchedToAPointerInputModifier: Boolean,
    anyMovementConsumed: Boolean,
    anyChangeConsumed: Boolean
): Int {
    // Bits 0-2 follow the argument order, e.g. true, false, true gives 5.
    val value = (if (dispatchedToAPointerInputModifier) 1 else 0) or
            ((if (anyMovementConsumed) 1 else 0) shl 1) or
            ((if (anyChangeConsumed) 1 else 0) shl 2)
    return IntIdentity.identity(value)
}
