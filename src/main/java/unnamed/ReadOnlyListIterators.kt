/*
 * Gives forward-only iterators over a SparseArrayCompat by storage index. One yields the keys and
 * the other the values, both in ascending key order.
 */
package unnamed

import androidx.collection.SparseArrayCompat

fun <T> SparseArrayCompat<T>.toIndexedIterator(): IntIterator {
    return object : IntIterator() {
        private var index = 0
        override fun nextInt(): Int = this@toIndexedIterator.keyAt(index++)
        override fun hasNext(): Boolean = index < size()
    }
}

fun <T> SparseArrayCompat<T>.toReadOnlyIterator(): Iterator<T> = object : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < size()

    override fun next(): T = this@toReadOnlyIterator.valueAt(index++)
}
