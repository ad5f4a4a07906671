/*
 * Exposes a Flow of PagingData as Compose state. collectPagingData feeds each PagingData to an
 * EventRecorder on the main UI dispatcher. Each event the recorder presents replaces items with a
 * fresh snapshot, so readers of items, itemCount and get recompose. collectLoadStates copies
 * non-null load states into loadState, and each collect function suspends while its flow runs, so
 * it needs its own coroutine.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class PagedItems<T>(private val flow: Flow<PagingData<T>>) {
    private val recorder: EventRecorder

    /**
     * This init block must stay above the items and loadState declarations, because their
     * initializers read recorder and it would still be unassigned otherwise.
     */
    init {
        val context = AndroidUiDispatcher.Main
        // The first replayed PagingData of a SharedFlow seeds the recorder, so items can start
        // non-empty. Any other flow starts with null.
        val initialFlow = if (flow is SharedFlow<*>) flow.replayCache.firstOrNull() as PagingData<T>? else null
        this.recorder = object : EventRecorder(context, initialFlow) {
            override suspend fun presentEvent(event: RecorderEvent) {
                updateSnapshot()
            }
        }
    }

    var items: PlaceholderSnapshotList<T> by mutableStateOf(recorder.snapshot())
        private set
    private var loadState: CombinedLoadStates by mutableStateOf(
        recorder.loadStateFlow.value ?: CombinedLoadStates(
            DatePickerStateFactory.initialLoadStates.refresh,
            DatePickerStateFactory.initialLoadStates.prepend,
            DatePickerStateFactory.initialLoadStates.append,
            DatePickerStateFactory.initialLoadStates
        )
    )
    val itemCount: Int
        get() {
            return items.size
        }

    /**
     * Unlike peekItem, get tells the recorder which index was read before it returns the item.
     */
    operator fun get(index: Int): T? {
        recorder.onItemAccessed(index)
        return items[index]
    }

    private fun updateSnapshot() {
        items = recorder.snapshot()
    }

    suspend fun collectLoadStates() {
        recorder.loadStateFlow.filterNotNull().collect { newState ->
            loadState = newState
        }
    }

    suspend fun collectPagingData() {
        // collectLatest cancels collection of the previous PagingData when a new one arrives.
        flow.collectLatest { recorder.collectFrom(it) }
    }

    fun retry() {
        recorder.retry()
    }

    fun peekItem(index: Int): T? {
        return items[index]
    }
}
