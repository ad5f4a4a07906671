/*
 * Stores values in a growable array indexed directly by key, with null marking an empty slot.
 * Writes grow the array and count newly filled slots, and iteration walks the array skipping
 * nulls, so values come out in index order.
 */
package unnamed

// Array-backed map from int indices to values; unset slots hold null.
class ArrayMap2<T : Any>() : ListBase<T>() {
    /**
     * Counts filled slots, not the array's length.
     */
    private var size: Int = 0
    private var values: Array<Any?> = arrayOfNulls(20)

    /**
     * Uses the given array and count as they are passed in.
     */
    private constructor(values: Array<Any?>, size: Int) : this() {
        this.values = values

        this.size = size
    }

    /**
     * Example: index 45 with capacity 20 grows to 40, then 80. A negative index is not grown, so
     * the following write throws.
     */
    private fun ensureCapacity(index: Int) {
        // Capacity starts at 20 and doubles until the index fits.
        // This never shrinks.
        if (values.size <= index) {
            var newSize = values.size
            do {
                newSize *= 2
            } while (newSize <= index)
            values = values.copyOf(newSize)
        }
    }

    override fun size(): Int = size

    override operator fun set(index: Int, value: T) {
        ensureCapacity(index)

        // Overwriting a filled slot leaves the count unchanged.
        if (values[index] == null) {
            size = size() + 1
        }

        values[index] = value
    }
    /**
     * Any index outside the array, negative included, yields null.
     */
    override operator fun get(index: Int): T? = values.getOrNull(index) as T?

    override operator fun iterator(): Iterator<T> = object : SeekingIterator<T>() {
        // Starts at -1 so the first pre-increment examines slot 0.
        private var index: Int = -1

        override fun computeNext() {
            while (++index < values.size && values[index] == null) {
                // Skip over all nulls.
            }

            if (index >= values.size)
                done()
            else {
                val r = values[index]
                setNext(r as T)
            }
        }
    }

    companion object
}
