package unnamed

/**
 * The mask stops sign extension of a negative second value from overwriting the first value's
 * bits.
 */
@JvmInline
value class PackedFloatPair(val packedValue: Long) {
    /**
     * Packs two float values into a single Long value.
     *
     * @param first The value stored in the upper 32 bits.
     * @param second The value stored in the lower 32 bits.
     */
    constructor(first: Float, second: Float) : this(
        (first.toRawBits().toLong() shl 32) or
                (second.toRawBits().toLong() and 0xFFFFFFFF)
    )
}
