package unnamed

/**
 * Compares two `Int` values as if they were unsigned.
 * Returns zero if they are equal, a negative number if [one] is less than [other],
 * or a positive number if it's greater than [other].
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun compareUnsignedInt(one: Int, other: Int): Int =
    (one xor Int.MIN_VALUE).compareTo(other xor Int.MIN_VALUE)

/**
 * Compares two `Long` values as if they were unsigned.
 * Returns zero if they are equal, a negative number if [one] is less than [other],
 * or a positive number if it's greater than [other].
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun compareUnsignedLong(one: Long, other: Long): Int =
    (one xor Long.MIN_VALUE).compareTo(other xor Long.MIN_VALUE)

public fun ULong.toDoubleUnsigned(): Double {
    // The low 11 bits are split off so the high part converts without its sign. ULong.MAX_VALUE
    // gives (2^53-1)*2048 + 2047.
    return (this.toLong() ushr 11).toDouble() * 2048 + (this.toLong() and 2047)
}

/**
 * Converts [value], read as an unsigned number, to a string in the given [base].
 */
internal fun ulongToString(value: Long, base: Int): String {
    if (value >= 0) return value.toString(base)

    // The value does not fit in a signed Long: divide half of it by the base and correct the remainder.
    val baseLong = base.toLong()
    // Halving with ushr makes the value non-negative for signed division. Doubling back can leave
    // the quotient one short.
    var quotient = ((value ushr 1) / baseLong) shl 1
    var rem = value - quotient * baseLong
    // rem is below 2*base, so one correction is enough. For value -1 and base 10, rem 15 becomes
    // 5, giving "18446744073709551615".
    if (rem >= baseLong) {
        rem -= baseLong
        quotient += 1
    }
    return quotient.toString(base) + rem.toString(base)
}
