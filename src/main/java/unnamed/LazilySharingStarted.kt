/*
 * Supplies a SharingStarted policy for shareIn or stateIn that starts upstream sharing on the
 * first subscriber, and reports itself as the Lazily policy.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

private class LazilySharingStarted : SharingStarted {
    // Emits START once, on the first positive subscription count, and never stops.
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        // Each collection of the command flow keeps its own flag, so a count that drops to zero
        // and rises again emits nothing more.
        var started = false
        subscriptionCount.collect { count ->
            if (count > 0 && !started) {
                started = true
                emit(SharingCommand.START)
            }
        }
    }

    override fun toString(): String = "SharingStarted.Lazily"
}
