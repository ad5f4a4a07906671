/*
 * Wraps a suspend block as a Flow: each collect runs the block with the collector as its receiver,
 * under AbstractFlow's collection checks.
 */
package unnamed

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

private class SafeFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit,
) : AbstractFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        collector.block()
    }
}
