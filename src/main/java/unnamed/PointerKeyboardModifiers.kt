package unnamed

/**
 * Packed state of keyboard modifier keys.
 */
@JvmInline
value class PointerKeyboardModifiers(private val packedValue: Int)
