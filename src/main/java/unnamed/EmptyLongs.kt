/*
 * Holds shared empty values, including a reusable zero-length LongArray.
 */
package unnamed

private val EMPTY_STATE = y13(0)
val EMPTY_LONGS = LongArray(0)
