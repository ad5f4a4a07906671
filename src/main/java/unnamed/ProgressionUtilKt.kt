/*
 * Works out the last element a stepped progression actually reaches, in Int and Long forms, using
 * non-negative modular differences.
 */
package unnamed

private fun differenceModulo(a: Int, b: Int, c: Int): Int = (a.mod(c) - b.mod(c)).mod(c)

private fun differenceModuloLong(a: Long, b: Long, c: Long): Long = (a.mod(c) - b.mod(c)).mod(c)

/**
 * For a positive step, end is pulled down to the last reachable value: start 0, end 10, step 3
 * gives 10 − (1 − 0) = 9. For start 10, end 0, step −3 the result is 0 + 1 = 1. An empty range
 * returns end unchanged, and a zero step throws.
 */
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

fun getProgressionLastElementLong(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (start >= end) end else end - differenceModuloLong(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModuloLong(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

// Non-negative remainder for a positive divisor.
private fun Int.mod(other: Int): Int {
    val remainder = this % other
    return if (remainder >= 0) remainder else remainder + other
}

private fun Long.mod(other: Long): Long {
    val remainder = this % other
    return if (remainder >= 0L) remainder else remainder + other
}
