/*
 * Checks that a parallelism level is 1 or more, throwing IllegalArgumentException otherwise. Also
 * optionally names a dispatcher by wrapping it.
 */
package unnamed

internal fun Int.requirePositiveParallelism() {
    require(this >= 1) { "Expected positive parallelism level, but got $this" }
}

internal fun CoroutineDispatcher.withName(name: String?): CoroutineDispatcher = if (name != null) {
    DelegatingDispatcher(this, name)
} else {
    this
}
