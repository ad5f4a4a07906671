/*
 * Flow operators for mapping to the latest value, merging several flows, and flat-mapping to the
 * latest value through a channel-based transform.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

/**
 * Reads a system property, defaulting to 16 and bounded to between 1 and Int.MAX_VALUE.
 */
private val DEFAULT_CONCURRENCY = systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Int.MAX_VALUE)

fun <T, R> Flow<T>.mapLatest(transform: suspend (T) -> R): Flow<R> {
    // Each new upstream value cancels any transform still running for the previous one.
    return transformLatest { emit(transform(it)) }
}

public fun <T> Iterable<Flow<T>>.mergeIterable(): Flow<T> = ChannelLimitedFlowMerge(this)

public fun <T> merge(vararg flows: Flow<T>): Flow<T> = flows.asIterable().merge()

fun <T, R> Flow<T>.flatMapLatest(transform: suspend FlowCollector<R>.(T) -> Unit): Flow<R> =
    ChannelFlowTransformLatest(transform, this)
