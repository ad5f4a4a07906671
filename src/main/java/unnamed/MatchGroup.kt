package unnamed

import kotlin.ranges.IntRange

/**
 * A matched group.
 *
 * @property value The value of the group.
 * @property range The [IntRange] of the group.
 */
public data class MatchGroup(public val value: String, public val range: IntRange)
