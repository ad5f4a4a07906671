package unnamed

/**
 * Intentionally does nothing with the given condition.
 */
fun ignoreFlag(condition: Boolean) = Unit
