package unnamed

/**
 * Registers a timeout clause of [timeMillis] that runs the given [block].
 */
fun <R> TimeoutReceiver<in R>.runWithTimeout(timeMillis: Long, block: suspend () -> R) =
    onTimeout(TimeoutClause(timeMillis).createClause(), block)
