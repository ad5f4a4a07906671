package unnamed

/**
 * Returns true if both arrays are null, or both are non-null and hold equal elements
 * in the same order.
 */
public fun shortArrayEquals(a: ShortArray?, b: ShortArray?): Boolean {
    // The same reference, including both null, is equal without comparing elements.
    if (a === b) return true
    // Exactly one null is unequal.
    if (a === null || b === null) return false
    return a.contentEquals(b)
}
/**
 * Same null and content rules as shortArrayEquals.
 */
public fun intArrayEquals(a: IntArray?, b: IntArray?): Boolean {
    if (a === b) return true
    if (a === null || b === null) return false
    return a.contentEquals(b)
}
public fun byteArrayEquals(a: ByteArray?, b: ByteArray?): Boolean {
    if (a === b) return true
    if (a === null || b === null) return false
    return a.contentEquals(b)
}
public fun longArrayEquals(a: LongArray?, b: LongArray?): Boolean {
    if (a === b) return true
    if (a === null || b === null) return false
    return a.contentEquals(b)
}
