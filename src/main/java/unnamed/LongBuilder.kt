/*
 * Collects ULong values in a buffer seeded with an existing array, whose elements count as already
 * appended. Both build and toLongArray return a copy cut to the current size.
 */
package unnamed

/**
 * Builds a [ULongArray].
 */
@OptIn(ExperimentalUnsignedTypes::class)
public class LongBuilder internal constructor(bufferWithData: ULongArray) : GrowableBuffer() {
    private var buffer: ULongArray = bufferWithData
    private var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun build(): Any {
        return toLongArray()
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Growth at least doubles: a 10-slot buffer asked for 11 becomes 20 slots.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun size(): Int {
        return size
    }

    /**
     * Appends [l] to the array being created.
     */
    public fun append(l: ULong) {
        ensureCapacity()
        buffer[size()] = l
        size++
    }

    /**
     * @return The [ULongArray] created by the builder.
     */
    public fun toLongArray(): ULongArray {
        return buffer.copyOf(size())
    }
}
