/*
 * Builds an unsigned short array by appending, starting from the given data. The backing array
 * grows as needed, and build returns a copy trimmed to size.
 */
package unnamed

internal class ShortArrayBuilder(bufferWithData: UShortArray) : GrowableBuffer<UShortArray>() {
    private var buffer: UShortArray = bufferWithData

    override var size: Int = bufferWithData.size
        private set

    init {
        // Makes room for at least 10 elements from the start.
        ensureCapacity(10)
    }

    fun append(value: UShort) {
        ensureCapacity()
        buffer[size++] = value
    }

    override fun build(): UShortArray =
        buffer.copyOf(size)

    override fun ensureCapacity(minCapacity: Int) {
        if (buffer.size < minCapacity) {
            // Grows to at least double the current size; a 10-element buffer asked for 11 becomes
            // 20.
            buffer = buffer.copyOf(minCapacity.coerceAtLeast(buffer.size * 2))
        }
    }
}
