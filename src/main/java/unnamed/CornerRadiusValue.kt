package unnamed

/**
 * Two 32-bit float radii are packed into one Long so the value class wraps a single primitive.
 */
@r12
@JvmInline
internal value class CornerRadiusValue(val packedValue: Long) {

    override fun toString(): String {
        val x = unpackFloat1(packedValue)
        val y = unpackFloat2(packedValue)
        // Radii compare as floats, so equal radii print as circular, and NaN radii always print as
        // elliptical.
        return if (x == y) {
            "CornerRadius.circular(${x.toStringAsFixed(1)})"
        } else {
            "CornerRadius.elliptical(${x.toStringAsFixed(1)}, ${y.toStringAsFixed(1)})"
        }
    }

    companion object {
        val zero: CornerRadiusValue = CornerRadiusValue(0L)

        // The x radius is stored in the high 32 bits, the y radius in the low 32 bits
        private fun unpackFloat1(value: Long): Float {
            return Float.fromBits(value.shr(32).toInt())
        }

        private fun unpackFloat2(value: Long): Float {
            // toInt keeps only the low 32 bits, which hold the y radius.
            return Float.fromBits(value.toInt())
        }
    }
}
