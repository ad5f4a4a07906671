/*
 * Wraps a downstream collector so each incoming page event is converted with the suspending
 * transform before being passed on.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class MapCollector<T : Any, R : Any>(private val collector: FlowCollector<PageEvent<R>>, private val transform: suspend (value: T) -> R) : FlowCollector<PageEvent<T>> {
    override suspend fun emit(value: PageEvent<T>) {
        collector.emit(value.map(transform))
    }
}
