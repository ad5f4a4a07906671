/*
 * Collects ints in order into a growable array: add ensures room, writes at index size and
 * increments size, while toIntArray and build copy only the first size entries.
 */
package unnamed

import java.util.Arrays

class IntListBuilder(bufferWithData: IntArray) : GrowableBuffer<hQ5>() {
    private var data: IntArray = bufferWithData
    private var size: Int = hQ5.t(bufferWithData)

    init {
        ensureCapacity(10)
    }

    override fun build(): hQ5 =
        hQ5.b(toIntArray())

    override fun ensureCapacity(minCapacity: Int) {
        if (hQ5.t(data) < minCapacity) {
            data = hQ5.l(Arrays.copyOf(data, d74.e(minCapacity, hQ5.t(data) * 2)))
        }
    }

    override fun size(): Int = size

    fun add(value: Int) {
        ensureCapacity()
        val index = size()
        size = index + 1
        hQ5.C(data, index, value)
    }

    fun toIntArray(): IntArray =
        hQ5.l(Arrays.copyOf(data, size()))
}
