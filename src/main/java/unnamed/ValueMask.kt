package unnamed

/**
 * Inline wrapper around an [Int] bit mask, typed by [T].
 */
@JvmInline
value class ValueMask<T>(val mask: Int)
