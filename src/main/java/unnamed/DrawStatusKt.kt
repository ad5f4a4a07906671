/*
 * Maps draw status strings, either full names or one-letter codes, onto EventStatus values.
 */
package unnamed

fun String?.fromName(): EventStatus {
    return when (this) {
        "RUNNING" -> EventStatus.running
        "PAUSED" -> EventStatus.paused
        "STOPPED" -> EventStatus.stopped
        "COUNT_DOWN" -> EventStatus.countDown
        // A missing name counts as stopped, while any unrecognised string gives unknown.
        null -> EventStatus.stopped
        else -> EventStatus.unknown
    }
}

/**
 * Matching is exact and case-sensitive, so "r" yields unknown.
 */
fun String.fromCode(): EventStatus {
    return when (this) {
        "C" -> EventStatus.countDown
        "S" -> EventStatus.stopped
        "R" -> EventStatus.running
        "P" -> EventStatus.paused
        else -> EventStatus.unknown
    }
}
