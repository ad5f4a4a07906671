/*
 * Wraps a suspending block that runs with a SuspendEmitter receiver, taking T and returning R.
 */
package unnamed

class ScopedBlock<T, R>(
    val block: suspend SuspendEmitter<T, R>.(T) -> R
)
