/*
 * Growable long array that appends values and exports a trimmed copy.
 */
package unnamed

class LongArrayBuilder(bufferWithData: LongArray) : GrowableBuffer<LongArray>() {
    private var buffer: LongArray = bufferWithData
    /**
     * Starts at the input length, so the given values count as already added.
     */
    private var size: Int = bufferWithData.size

    /**
     * Guarantees at least ten slots: a three-element input is copied into max(10, 6) = 10 slots.
     */
    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double the old length, so repeated appends copy rarely.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun size(): Int = size

    fun add(value: Long) {
        ensureCapacity()
        buffer[size()] = value
        this.size = size() + 1
    }

    /**
     * Trims the spare capacity off the copy.
     */
    override fun toArray(): LongArray = buffer.copyOf(newSize = size())
}
