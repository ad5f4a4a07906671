/*
 * Copies a collection into an object array by walking its iterator rather than trusting size
 * alone. The one-argument form returns a fresh array trimmed to the elements read; the
 * two-argument form writes into the caller's array when it is large enough. Both grow when the
 * iterator yields more than size.
 */
package unnamed

private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

@InternalApi
public fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        val next = index + 1
        result[index] = iterator.next()
        // The array is full, so it is returned if the iterator is done, or else grown; for
        // example, next 4 gives (4*3+1) ushr 1 = 6 slots.
        if (next >= result.size) {
            if (!iterator.hasNext()) return result
            // the collection yielded more elements than its size promised: grow by about half
            var newSize = (next * 3 + 1) ushr 1
            // If next*3+1 overflows, the shifted value is no larger than next, so the size is
            // capped at a fixed limit.
            if (newSize <= next) {
                newSize = 2147483645
                if (next >= 2147483645) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // Fewer elements than size, so the array is trimmed to the count read.
            return result.copyOf(next)
        }
        index = next
    }
}

@InternalApi
public fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    var index = 0
    // An empty collection returns the caller's array with only its first slot set to null.
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
            return array
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // Otherwise a new array of the caller's component type is allocated by reflection.
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val next = index + 1
                result[index] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) return result
                    // the collection yielded more elements than its size promised: grow by about half
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        newSize = 2147483645
                        if (next >= 2147483645) throw OutOfMemoryError()
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        // terminate the elements inside the caller's array
                        array[next] = null
                        return array
                    }
                    return result.copyOf(next)
                }
                index = next
            }
        }
        // This is reached when size is nonzero but the iterator yields nothing.
        if (array.isNotEmpty()) {
            array[0] = null
        }
    }
    return array
}
