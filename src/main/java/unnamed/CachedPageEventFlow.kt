package unnamed

import androidx.paging.PageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch

/**
 * A [Flow] wrapper around a source Flow<[PageEvent]> that caches all the loaded data.
 *
 * When newly collected, the flow replays the cached data and then polls the source flow
 * for new data events, ensuring that all downstream flow collectors have received the same
 * events.
 */
internal class CachedPageEventFlow<T : Any>(
    src: Flow<PageEvent<T>>,
    scope: CoroutineScope
) {
    /**
     * The cache's history is read when a collector subscribes and is updated after each source
     * event is shared.
     */
    private val pageCache = Jn1<T>()

    /**
     * Indexed events of the source flow; a final `null` marks the end of the source.
     */
    private val sharedEvents = MutableSharedFlow<IndexedValue<PageEvent<T>>?>(
        replay = 1,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Replays the cached history to each new subscriber; the job is started only after
     * the history has been captured.
     */
    private val sharedForDownstream = sharedEvents.onSubscription {
        val history = pageCache.b()
        job.start()
        history.forEach { emit(it) }
    }

    /**
     * Lazy, so the source is collected only once a downstream collector has subscribed and
     * captured the history.
     */
    private val job = scope.launch(start = CoroutineStart.LAZY) {
        src.withIndex()
            .collect {
                sharedEvents.emit(it)
                // A subscriber whose history was captured before this update still gets the event
                // from the replay slot.
                pageCache.c(it)
            }
    }.also {
        it.invokeOnCompletion {
            // Runs on normal end, failure or cancel. The unbounded buffer lets tryEmit succeed,
            // and the null ends every collector's takeWhile.
            sharedEvents.tryEmit(null)
        }
    }

    val downstreamFlow: Flow<PageEvent<T>> = flow {
        // Starting below every index lets the first event through. Later, events already seen
        // through both the history and the replay slot are skipped by index.
        var downstreamLastIndex = Int.MIN_VALUE
        sharedForDownstream
            .takeWhile { it != null }
            .collect { indexedValue ->
                if (indexedValue!!.index > downstreamLastIndex) {
                    emit(indexedValue.value)
                    downstreamLastIndex = indexedValue.index
                }
            }
    }

    fun close() {
        // The completion handler then emits null, so active downstream collectors finish.
        job.cancel()
    }

    /**
     * Returns the state recorded by the page cache.
     */
    fun snapshot() = pageCache.a()
}
