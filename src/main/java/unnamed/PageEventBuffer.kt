package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Stores page events together with the index of the last recorded one.
 */
internal class PageEventBuffer<T : Any> {
    private val pages = PageList<T>()
    private var lastLoadedIndex = -1

    private val mutex = Mutex()

    /**
     * The last stored event if it is a [PageEvent.Refresh] with [LoadType.REFRESH], otherwise null.
     */
    fun findRefreshEvent(): PageEvent.Refresh<T>? {
        val event = pages.snapshot().lastOrNull()
        return (event as? PageEvent.Refresh<T>)?.takeIf { it.loadType == LoadType.REFRESH }
    }

    /**
     * Returns a snapshot of the stored [PageEvent]s as a list of [IndexedValue]s.
     */
    suspend fun snapshotAsEvents(): List<IndexedValue<PageEvent<T>>> {
        return mutex.withLock {
            val snapshotList = pages.snapshot()
            // Assumes stored events carry consecutive indexes ending at lastLoadedIndex. With
            // lastLoadedIndex 9 and three stored events, they get 7, 8 and 9.
            val startCount = lastLoadedIndex - snapshotList.size + 1

            snapshotList.mapIndexed { index, event -> IndexedValue(index + startCount, event) }
        }
    }

    suspend fun record(event: IndexedValue<PageEvent<T>>) {
        mutex.withLock {
            // The index and the page list change under the same lock, so a snapshot never sees one
            // updated without the other.
            lastLoadedIndex = event.index
            pages.add(event.value)
        }
    }
}
