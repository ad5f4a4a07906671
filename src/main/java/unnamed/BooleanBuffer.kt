/*
 * Appends booleans to a growable backing array, counting filled slots apart from the array length
 * (given data starts counted as filled), and returns a trimmed copy of the filled part.
 */
package unnamed

import java.util.Arrays

class BooleanBuffer(bufferWithData: BooleanArray) :
    GrowableBuffer<BooleanArray>() {
    private var buffer: BooleanArray = bufferWithData
    private var size: Int = bufferWithData.size

    init {
        // initial capacity
        ensureCapacity(10)
    }

    override fun size(): Int {
        return size
    }

    fun add(element: Boolean) {
        ensureCapacity()
        buffer[size++] = element
    }

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            // Grows to at least double: a 4-slot array asked for 10 becomes 10, and asked for 5
            // becomes 8.
            val newSize = capacity.coerceAtLeast(buffer.size * 2)
            buffer = Arrays.copyOf(buffer, newSize)
        }
    }

    override fun toArray(): BooleanArray {
        return Arrays.copyOf(buffer, size())
    }
}
