/*
 * Accumulates unsigned bytes in a backing array that grows on demand, starting from an array whose
 * contents all count as already written. writeByte appends at the current length, and build
 * returns a copy cut to exactly the written bytes.
 */
package unnamed

import kotlin.math.max

internal class ByteArrayWriter : GrowableBuffer<UByteArray> {
    private var buffer: UByteArray

    override val size: Int
        get() = length

    private var length = 0

    constructor(bufferWithData: UByteArray) {
        buffer = bufferWithData
        length = bufferWithData.size
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            // Grows to the larger of the request and double the current size, so an 8-byte buffer
            // asked for 10 becomes 16.
            buffer = buffer.copyOf(
                newSize = max(
                    a = capacity,
                    b = 2 * buffer.size
                )
            )
        }
    }

    fun writeByte(value: UByte) {
        ensureCapacity()
        val lengthBeforeAddition = length
        length = 1 + lengthBeforeAddition
        buffer[lengthBeforeAddition] = value
    }

    override fun build(): UByteArray = buffer.copyOf(size)

}
