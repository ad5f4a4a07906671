/*
 * Builds, clamps and slices text ranges stored as one packed Long.
 */
package unnamed

import androidx.compose.ui.text.TextRange

/**
 * Makes a collapsed range, as for a cursor at index.
 */
fun TextRange(index: Int): TextRange {
    return TextRange(index, index)
}

fun TextRange(start: Int, end: Int): TextRange {
    return TextRange(
        packWithCheck(
            start,
            end
        )
    )
}

/**
 * Clamps start and end separately, so a reversed range stays reversed. For example, (2, 15) in
 * 0..10 becomes (2, 10), and an unchanged range returns this.
 */
fun TextRange.coerceIn(minimumValue: Int, maximumValue: Int): TextRange {
    var newStart: Int = start
    if (newStart < minimumValue) {
        newStart = minimumValue
    }
    if (newStart > maximumValue) {
        newStart = maximumValue
    }
    var newEnd: Int = end
    if (newEnd < minimumValue) {
        newEnd = minimumValue
    }
    if (newEnd > maximumValue) {
        newEnd = maximumValue
    }
    if (newStart != start || newEnd != end) {
        return TextRange(newStart, newEnd)
    }
    return this
}

// Packs start into the high and end into the low 32 bits.
private fun packWithCheck(start: Int, end: Int): Long {
    // Negative indices throw before packing.
    if (!(start >= 0 && end >= 0)) {
        Preconditions.throwIllegalArgumentException("start and end cannot be negative. [start: $start, end: $end]")
    }
    return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
}

/**
 * Uses min and max, so a reversed range still slices forward.
 */
fun CharSequence.substring(range: TextRange): String {
    return substring(range.min, range.max)
}
