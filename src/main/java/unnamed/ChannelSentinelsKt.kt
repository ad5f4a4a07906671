package unnamed

internal val removedTask: O25 = O25("REMOVED_TASK")

public val closedEmpty: O25 = O25("CLOSED_EMPTY")

/**
 * Converts milliseconds to nanoseconds, clamped to 0..Long.MAX_VALUE.
 */
internal fun Long.toDelayNanos(): Long = when {
    this <= 0L -> 0L
    // This bound keeps the multiplication from overflowing a Long. For example, 5 ms gives
    // 5_000_000 ns.
    this >= Long.MAX_VALUE / 1_000_000L -> Long.MAX_VALUE
    else -> this * 1_000_000L
}
