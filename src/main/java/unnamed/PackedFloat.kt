/*
 * Reads a long that packs a float's bits in its upper 32 bits beside two low flag bits, and orders
 * two such longs by flag one, then by the float, then by flag two.
 */
package unnamed

import kotlin.math.min
import kotlin.math.sign

/**
 * Helpers for a long that holds a float in its high 32 bits and two flags in its lowest bits.
 */
@TypeAnnotation2
object PackedFloat {
    private const val PACK_POSITIVE_INFINITY = 0x1L
    private const val PACK_NEGATIVE_INFINITY = 0x2L

    @JvmStatic
    fun getHighFloat(l: Long): Float = Float.fromBits((l shr 32).toInt())

    @JvmStatic
    fun hasFlagTwo(l: Long): Boolean = (l and PACK_NEGATIVE_INFINITY) != 0L

    @JvmStatic
    fun hasFlagOne(l: Long): Boolean = (l and PACK_POSITIVE_INFINITY) != 0L

    @JvmStatic
    fun compare(l: Long, other: Long): Int {
        if (hasFlagOne(l) != hasFlagOne(other)) {
            return if (hasFlagOne(l)) -1 else 1
        } else {
            // For 1.5 against 2.0 the difference is -0.5 and its sign -1; a NaN difference has
            // sign NaN, which converts to 0.
            val compare = (getHighFloat(l) - getHighFloat(other)).sign.toInt()
            // Flag two decides only when neither float is below zero.
            if (
                !(min(getHighFloat(l), getHighFloat(other)) < 0f) &&
                hasFlagTwo(l) != hasFlagTwo(other)
            ) {
                return if (hasFlagTwo(l)) -1 else 1
            }
            return compare
        }
    }

    @JvmStatic
    fun toPacked(packedValue: Long): Long = packedValue
}
