/*
 * Collects shorts after the initial data, growing the array when needed; toArray returns only the
 * filled part.
 */
package unnamed

class ShortArrayBuilder2(bufferWithData: ShortArray) : GrowableBuffer<ShortArray>() {
    private var buffer = bufferWithData
    private var size = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(i: Int) {
        if (buffer.size < i) {
            // Growth takes the larger of the request and double the size, so 4 elements asked for
            // 10 become 10.
            buffer = buffer.copyOf(i.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun size(): Int {
        return size
    }

    override fun toArray(): ShortArray {
        return buffer.copyOf(size())
    }

    fun append(s: Short) {
        // Uses the base class's default required capacity
        ensureCapacity()
        // Appended values go after the initial data, because size starts at its length.
        buffer[size++] = s
    }
}
