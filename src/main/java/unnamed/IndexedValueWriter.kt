package unnamed

import java.io.Closeable

/**
 * Writes typed values at numbered positions.
 */
interface IndexedValueWriter : Closeable {
    /**
     * Writes [value] at [index].
     */
    fun putString(index: Int, value: String)

    /**
     * Writes [value] at [index].
     */
    fun putBytes(index: Int, value: ByteArray)

    /**
     * Writes [value] at [index].
     */
    fun putDouble(index: Int, value: Double)

    /**
     * Writes [value] at [index].
     */
    fun putLong(index: Int, value: Long)

    /**
     * Writes a null at [index].
     */
    fun putNull(index: Int)
}
