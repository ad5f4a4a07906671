package unnamed

/**
 * Helper class for 2 integer values packed into one
 */
@JvmInline
internal value class PackedLong(private val packedValue: Long) {
    /**
     * Extracts the low bits (last 32).
     */
    val lowInt: Int get() = (packedValue and 0xFFFFFFFF).toInt()

    /**
     * Extracts the high bits (first 32).
     */
    val highInt: Int get() = (packedValue shr 32).toInt()
}
