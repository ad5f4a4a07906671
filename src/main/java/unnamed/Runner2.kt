package unnamed

/**
 * Both fields are nullable, so callers must handle missing values.
 */
data class Runner(val name: String?, val runnerNumber: Int?)
