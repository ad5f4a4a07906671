/*
 * Holds a flat float array sized to the product of a tensor shape's dimensions and lets the shape
 * change while keeping existing data. Resizing copies the leading elements in order, so shrinking
 * drops the tail and growing appends zeros.
 */
package unnamed

internal class TensorBuffer {
    private var shape: IntArray
    private var size: Int

    var buffer: FloatArray
        private set

    constructor(shape: IntArray) {
        this.shape = shape
        size = TensorBuffer.computeSize(shape)
        buffer = FloatArray(size)
    }

    val rank: Int
        get() = shape.size

    fun getDim(i: Int): Int {
        return shape[i]
    }

    fun resize(shape: IntArray) {
        this.shape = shape
        val newSize: Int = TensorBuffer.computeSize(shape)
        val newBuffer = FloatArray(newSize)
        // Example: shape [2, 3] holds 6 values; resizing to [4, 3] copies those 6 into a 12-slot
        // array whose last 6 stay 0.
        System.arraycopy(buffer, 0, newBuffer, 0, Math.min(size, newSize))
        buffer = newBuffer
        size = newSize
    }

    companion object {
        // Number of elements: the product of all dimensions of the shape.
        private fun computeSize(shape: IntArray): Int {
            // Any zero dimension yields size 0 and an empty buffer.
            if (shape.size == 0) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            var result: Int = shape.get(0)
            for (index in 1..<shape.size) {
                result *= shape.get(index)
            }
            return result
        }
    }
}
