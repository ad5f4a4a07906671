package unnamed

/** The line under a mission's progress: a string resource [label] formatted with [value]. */
data class ProgressLabel(val label: Int, val value: String)
