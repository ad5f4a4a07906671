/*
 * Accumulates characters into a growable CharArray, starting after the contents of the supplied
 * array. toCharArray returns a copy trimmed to the filled length.
 */
package unnamed

class CharArrayBuilder(bufferWithData: CharArray) : GrowableBuffer<CharArray>() {

    private var buffer = bufferWithData
    /**
     * Appends start right after the initial data.
     */
    private var position = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override val size: Int
        get() = position

    override fun ensureCapacity(requestedCapacity: Int) {
        if (buffer.size < requestedCapacity) {
            // Grows to at least twice the current capacity.
            val newSize = requestedCapacity.coerceAtLeast(buffer.size * 2)
            buffer = buffer.copyOf(newSize)
        }
    }

    fun append(char: Char) {
        ensureCapacity()
        buffer[position++] = char
    }

    override fun toCharArray(): CharArray {
        return buffer.copyOf(size)
    }
}
