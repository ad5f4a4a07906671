/*
 * Re-emits upstream values, dropping each one whose selected key the equivalence test deems equal
 * to the last emitted key.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DistinctFlow<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        var previousKey: Any? = UNINITIALIZED
        upstream.collect { value ->
            val key = keySelector(value)
            // The first value always passes, and previousKey is local to each collect call, so
            // every collector starts fresh.
            if (previousKey === UNINITIALIZED || !areEquivalent(previousKey, key)) {
                previousKey = key
                collector.emit(value)
            }
        }
    }
}
