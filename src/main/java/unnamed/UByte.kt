/*
 * Wraps a byte as an unsigned value from 0 to 255 for comparison and text.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
public value class UByte private constructor(
    private val data: Byte
) : Comparable<UByte> {
    companion object

    /**
     * Masking with 0xFF reads the byte as unsigned, so the byte -1 counts as 255 and compares
     * above 1.
     */
    public override operator fun compareTo(other: UByte): Int = this.data.toInt().and(0xFF).compareTo(other.data.toInt().and(0xFF))

    override fun toString(): String = this.data.toInt().and(0xFF).toString()
}
