/*
 * Sorting helpers for item buffers: isSorted checks for non-decreasing order of selected keys,
 * sortedCopyIfNeeded returns the buffer itself when it is already sorted or else a sorted mutable
 * copy, and removeLast pops the tail element.
 */
package unnamed

import java.util.NoSuchElementException

internal fun <T : Any, K : Comparable<K>> ItemBuffer<T>.isSorted(selector: (T) -> K?): Boolean {
    if (size <= 1) return true

    // A null key makes the buffer count as unsorted, but buffers of one item or none return true
    // before any key is read.
    val firstKey = selector(this[0]) ?: return false
    var previous = firstKey

    for (i in 1 until size) {
        val current = selector(this[i]) ?: return false
        if (previous > current) {
            return false
        }
        previous = current
    }
    return true
}

internal fun <T : Any> MutableItemBuffer<T>.removeLast(): T {
    if (isEmpty()) {
        throw NoSuchElementException("List is empty.")
    }
    val value = this[size - 1]
    removeAt(size - 1)
    return value
}

internal fun <T : Any, K : Comparable<K>> MutableItemBuffer<T>.sortInPlace(
    selector: (T) -> K,
) {
    val baseList = asList()
    if (baseList.size > 1) {
        baseList.sortWith(compareBy(selector))
    }
}

internal fun <T : Any, K : Comparable<K>> ItemBuffer<T>.sortedCopyIfNeeded(
    selector: (T) -> K,
): ItemBuffer<T> {
    if (isSorted(selector)) return this

    return copyToMutable().apply { sortInPlace(selector) }
}

internal fun <T : Any> ItemBuffer<T>.copyToMutable(): MutableItemBuffer<T> {
    return MutableItemBuffer<T>(size).also { buffer ->
        fastForEach { buffer.add(it) }
    }
}
