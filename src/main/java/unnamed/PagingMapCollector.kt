/*
 * Adapts a Kv3 collector to accept W03 values, forwarding one Kv3 per value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class PagingMapCollector<T>(
    private val collector: FlowCollector<Kv3<T>>,
) : FlowCollector<W03<T>> {

    override suspend fun emit(value: W03<T>) {
        this.collector.emit(value.b())
    }
}
