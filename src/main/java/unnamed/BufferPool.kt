/*
 * Asks ObjectPool3.allocate with 128 for char arrays, and recycle returns them through release.
 */
package unnamed

internal object BufferPool : ObjectPool3() {
    fun recycle(array: CharArray) {
        release(array)
    }

    fun obtain(): CharArray {
        return super.allocate(128)
    }
}
