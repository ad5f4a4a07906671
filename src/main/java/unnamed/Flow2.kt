/*
 * A Flow that also exposes its values as a list.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface Flow2<out T> : Flow<@UnsafeVariance T> {
    val values: List<T>

    override suspend fun collect(collector: FlowCollector<T>)}
