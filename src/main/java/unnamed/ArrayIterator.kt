/*
 * Walks an array in both directions from a start index. next reads and then advances, while
 * previous steps back and then reads, so a next followed by a previous returns the same element.
 */
package unnamed

class ArrayIterator<T>(private val buffer: Array<T>, index: Int, size: Int):
    AbstractListIterator<T>(index, size) {
    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }

        return buffer[index()].also {
            setIndex(index() + 1)
        }
    }

    override fun previous(): T {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }

        setIndex(index() - 1)
        return buffer[index()]
    }
}
