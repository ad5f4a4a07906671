package unnamed

@JvmField
val EMPTY_INTS = IntArray(0)

@JvmField
val EMPTY_LONGS = LongArray(0)

@JvmField
val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

/**
 * Binary search over the first [size] elements of a sorted array.
 * Returns the index of [value], or the bitwise complement of its insertion point.
 */
fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        // ushr binds looser than +, so this is (lo + hi) ushr 1; the unsigned shift keeps mid
        // correct even when the sum overflows Int.
        val mid = lo + hi ushr 1
        val midVal = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }
    // Always negative when not found: insertion point 0 gives -1, point 3 gives -4.
    return lo.inv()
}

/**
 * Binary search over the first [size] elements of a sorted array.
 * Returns the index of [value], or the bitwise complement of its insertion point.
 */
fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        val mid = lo + hi ushr 1
        val midVal = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }
    return lo.inv()
}

fun objectsEqual(a: Any?, b: Any?): Boolean {
    return a === b || a == b
}

/**
 * Rounds [need] up to the next size of the form 2^n - 12 bytes (n in 4..31),
 * or returns [need] unchanged if it is larger than all of them.
 */
fun idealByteArraySize(need: Int): Int {
    for (i in 4..31) {
        // Example: need 20 fits 2^5 - 12 = 20; need 21 rounds up to 52.
        if (need <= (1 shl i) - 12) {
            return (1 shl i) - 12
        }
    }
    return need
}

fun idealIntArraySize(need: Int): Int {
    // Rounds in bytes, then back to elements: need 3 is 12 bytes, which rounds to 20, giving 5
    // ints.
    return idealByteArraySize(need * 4) / 4
}

fun idealLongArraySize(need: Int): Int {
    return idealByteArraySize(need * 8) / 8
}
