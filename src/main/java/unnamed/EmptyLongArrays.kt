/*
 * Hands out one shared zero-length LongArray instead of allocating new ones.
 */
package unnamed

private val EMPTY_LONGS = LongArray(0)

fun getEmptyLongArray(): LongArray {
    return EMPTY_LONGS
}
