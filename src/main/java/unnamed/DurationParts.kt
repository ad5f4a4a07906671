package unnamed

/** A duration split into whole days, hours, minutes and seconds (Long.splitDuration). */
data class DurationParts(val days: Long, val hours: Long, val minutes: Long, val seconds: Long)
