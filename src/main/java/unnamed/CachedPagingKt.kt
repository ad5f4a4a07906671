/*
 * Shares a cached stream of Kv3 values in the given scope: a W03 is built from the scope and each
 * incoming value, PagingMapCollector turns W03 back into Kv3, and new collectors get the latest
 * value replayed.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

fun <T : Any> Flow<Kv3<T>>.cachedIn(scope: CoroutineScope): Flow<Kv3<T>> {
    return cachedInTracked(scope, null)
}

fun <T : Any> Flow<Kv3<T>>.cachedInTracked(scope: CoroutineScope, tracker: t3?): Flow<Kv3<T>> {
    // On each new W03, c() is called on the one it replaces, so every superseded value gets c()
    // before being dropped.
    var cached = b(
        d(this) { pagingData -> W03(scope, pagingData, null) },
        { prev, next -> prev.c(); next },
    )
    val mapped = object : Flow<Kv3<T>> {
        override suspend fun collect(collector: FlowCollector<Kv3<T>>) {
            // Each collector gets its own PagingMapCollector.
            cached.collect(PagingMapCollector(collector))
        }
    }
    // Start and completion hooks do nothing; the tracker is not notified.
    return mapped
        .onStart { }
        .onCompletion { }
        .shareIn(
            scope = scope,
            started = YF4.a_4.d(),
            replay = 1,
        )
}
