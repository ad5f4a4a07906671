package unnamed

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns a new PagingData with the generator's separators; uiReceiver and hintReceiver carry over
 * unchanged.
 */
public fun <T : R, R : Any> PagingData<T>.insertSeparators(
    terminalSeparatorType: TerminalSeparatorType = TerminalSeparatorType.FULLY_COMPLETE,
    generator: suspend (before: T?, after: T?) -> R?,
): PagingData<R> =
    PagingData(insertEventSeparators(flow, terminalSeparatorType, generator), uiReceiver, hintReceiver)

// Applies the transform to every page event of the wrapped flow, keeping both receivers.
public fun <T : Any, R : Any> PagingData<T>.map(transform: suspend (value: T) -> R): PagingData<R> {
    val source = flow
    // Lazy: source is only collected when mapped is collected, and again on every new collection.
    val mapped = object : Flow<PageEvent<R>> {
        override suspend fun collect(collector: FlowCollector<PageEvent<R>>) {
            source.collect(MapCollector(collector, transform))
        }
    }
    return PagingData(mapped, uiReceiver, hintReceiver)
}
