package unnamed

/**
 * Returns a string representation of this [Int] number read as an unsigned value,
 * in the radix specified by the [radix] parameter.
 *
 * A negative number is treated as unsigned, i.e. it is converted to the positive number
 * according to the rules of unsigned integers.
 */
public fun Int.toUnsignedString(radix: Int): String = this.toLong().and(0xFFFFFFFFL).toString(checkRadix(radix))


/**
 * Parses the string as an unsigned [Byte] number and returns the result.
 *
 * Fails if the string is not a valid representation of an unsigned [Byte] number.
 */
public fun String.toUByte(): UByte = toUByteOrNull() ?: throwNumberFormatException(this)

/**
 * Parses the string as an unsigned [Byte] number and returns the result or `null` if the string is not a valid
 * representation of a number.
 *
 * Radix is assumed to be 10.
 */
public fun String.toUByteOrNull(): UByte? = toUByteOrNull(radix = 10)

/**
 * Parses the string as an unsigned [Byte] number in the specified [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toUByteOrNull(radix: Int): UByte? {
    // Parsing as UInt first and then range-checking rejects "256" with null instead of wrapping it
    // to 0.
    val uint = this.toUIntOrNull(radix) ?: return null
    if (uint.compareTo(UByte.MAX_VALUE) > 0) return null
    return uint.toUByte()
}

/**
 * Parses the string as an unsigned [Int] number and returns the result.
 *
 * Fails if the string is not a valid representation of an unsigned [Int] number.
 */
public fun String.toUInt(): UInt = toUIntOrNull() ?: throwNumberFormatException(this)

/**
 * Parses the string as an unsigned [Int] number and returns the result or `null` if the string is not a valid
 * representation of a number.
 *
 * Radix is assumed to be 10.
 */
public fun String.toUIntOrNull(): UInt? = toUIntOrNull(radix = 10)

/**
 * Parses the string as an unsigned [Int] number in the specified [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toUIntOrNull(radix: Int): UInt? {
    val length = this.length
    checkRadix(radix)
    // checkRadix runs before this check, so a bad radix still fails on an empty string.
    if (length == 0) return null
    var start: Int
    val firstChar = this[0]
    // '-' also sorts below '0' and is rejected, so no negative text parses, and a lone "+" gives
    // null.
    if (firstChar < '0') { // could be '+' sign
        // only allows single sign char prefix, '+' only
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    val uradix = radix.toUInt()
    // Below this value, multiplying by any radix up to 36 cannot overflow, so the exact division
    // is skipped for most inputs.
    val limitForMaxRadix: UInt = 119304647u // UInt.MAX_VALUE / 36u
    var limitBeforeMul = limitForMaxRadix
    var result: UInt = 0u
    for (i in start..length - 1) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        if (result.compareTo(limitBeforeMul) > 0) {
            // The exact limit was already computed and is still exceeded, so the next
            // multiplication would overflow.
            if (limitBeforeMul != limitForMaxRadix) return null
            // The exact limit for the actual radix is only computed when needed
            limitBeforeMul = UInt.MAX_VALUE / uradix
            if (result.compareTo(limitBeforeMul) > 0) return null
        }
        // Here result is at most MAX_VALUE / radix, so the multiplication cannot wrap.
        val step = result * uradix
        val nextResult = step + digit.toUInt()
        // Unsigned addition wraps, so a smaller sum shows overflow: "4294967296" gives 4294967290
        // + 6, which wraps.
        if (nextResult < step) return null // overflow of the addition
        result = nextResult
    }
    return result
}

/**
 * Parses the string as an unsigned [Long] number and returns the result.
 *
 * Fails if the string is not a valid representation of an unsigned [Long] number.
 */
public fun String.toULong(): ULong = toULongOrNull() ?: throwNumberFormatException(this)

/**
 * Parses the string as an unsigned [Long] number and returns the result or `null` if the string is not a valid
 * representation of a number.
 *
 * Radix is assumed to be 10.
 */
public fun String.toULongOrNull(): ULong? = toULongOrNull(radix = 10)

/**
 * Parses the string as an unsigned [Long] number in the specified [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toULongOrNull(radix: Int): ULong? {
    val length = this.length
    checkRadix(radix)
    if (length == 0) return null
    var start: Int
    val firstChar = this[0]
    if (firstChar < '0') { // could be '+' sign
        // only allows single sign char prefix, '+' only
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    val uradix = radix.toULong()
    // ULong.MAX_VALUE / 36 floored; the same shortcut as the UInt parser.
    val limitForMaxRadix: ULong = 512409557603043100uL // ULong.MAX_VALUE / 36uL
    var limitBeforeMul = limitForMaxRadix
    var result: ULong = 0u
    for (i in start..length - 1) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        if (result.compareTo(limitBeforeMul) > 0) {
            if (limitBeforeMul != limitForMaxRadix) return null
            // The exact limit for the actual radix is only computed when needed
            limitBeforeMul = ULong.MAX_VALUE / uradix
            if (result.compareTo(limitBeforeMul) > 0) return null
        }
        val step = result * uradix
        // digit is non-negative here, so widening through UInt keeps its value.
        val nextResult = step + digit.toUInt().toULong()
        if (nextResult < step) return null // overflow of the addition
        result = nextResult
    }
    return result
}

/**
 * Parses the string as an unsigned [Short] number and returns the result.
 *
 * Fails if the string is not a valid representation of an unsigned [Short] number.
 */
public fun String.toUShort(): UShort = toUShortOrNull() ?: throwNumberFormatException(this)

/**
 * Parses the string as an unsigned [Short] number and returns the result or `null` if the string is not a valid
 * representation of a number.
 *
 * Radix is assumed to be 10.
 */
public fun String.toUShortOrNull(): UShort? = toUShortOrNull(radix = 10)

/**
 * Parses the string as an unsigned [Short] number in the specified [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toUShortOrNull(radix: Int): UShort? {
    val uint = this.toUIntOrNull(radix) ?: return null
    if (uint.compareTo(UShort.MAX_VALUE) > 0) return null
    return uint.toUShort()
}
