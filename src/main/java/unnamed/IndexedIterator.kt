/*
 * Wraps an iterator and pairs each element with its position, counting from zero; hasNext simply
 * delegates.
 */
package unnamed

import kotlin.collections.IndexedValue

class IndexedIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean {
        return iterator.hasNext()
    }

    override fun next(): IndexedValue<T> {
        // The post-increment gives the first element index 0 and the second index 1.
        val currentIndex = index++
        // the counter turns negative once it runs past Int.MAX_VALUE
        if (currentIndex < 0) throwIndexOverflow()
        return IndexedValue(currentIndex, iterator.next())
    }
}
