/*
 * An unsigned 16-bit value stored in a Short and read back through a 16-bit mask.
 */
package unnamed

@JvmInline
value class UShort(private val data: Short) : Comparable<UShort> {
    override fun compareTo(other: UShort): Int = (data.toInt() and UShort_MASK) compareTo (other.data.toInt() and UShort_MASK)

    companion object

    override fun toString(): String = (data.toInt() and UShort_MASK).toString()
}

/**
 * Int.MAX_VALUE ushr 15 gives 0xFFFF (65535), so a data value of -1 compares and prints as 65535.
 */
private const val UShort_MASK: Int = Int.MAX_VALUE ushr (Int.SIZE_BITS - Short.SIZE_BITS - 1)
