/*
 * Walks an array from front to back as an Iterator, turning an out-of-range read into
 * NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

internal class ArrayIterator3<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment, so after a failed next() index stays at array.size and
            // hasNext stays false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
