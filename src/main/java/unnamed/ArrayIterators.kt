/*
 * Wraps an array in an Iterator by delegating to ArrayIterator3.
 */
package unnamed

fun <T> iteratorOf(array: Array<T>): Iterator<T> =
    ArrayIterator3(array)
