package unnamed

// Two ints packed into one long: first in the high 32 bits, second in the low 32 bits.
@JvmInline
value class IntPair(val packedValue: Long) {
    /**
     * Masking second keeps its sign bits off first. For example, (1, -1) packs to
     * 0x00000001FFFFFFFF.
     */
    constructor(first: Int, second: Int) : this((second.toLong() and 0xFFFFFFFFL) or (first.toLong() shl 32))

    val first: Int
        get() = (packedValue shr 32).toInt()

    val second: Int
        get() = (packedValue and 0xFFFFFFFFL).toInt()

    override fun toString(): String = "($first, $second)"
}
