/*
 * Holds the combined paging load state in a StateFlow and pushes each change to registered
 * listeners. The source and optional remote LoadStates arrive whole through setLoadStates or one
 * field at a time through setState. Both paths go through updateState, which reruns combineStates
 * against the latest value until a compare-and-set succeeds. selectState prefers the remote state
 * but keeps a prior Loading until the source refresh and the remote state both settle, or until
 * the remote state fails.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class PagingStateHolder {
    private val listeners: CopyOnWriteArrayList<(CombinedLoadStates) -> Unit> = CopyOnWriteArrayList()
    private val stateFlow: MutableStateFlow<CombinedLoadStates?> = MutableStateFlow(null)
    private val readOnlyStateFlow: StateFlow<CombinedLoadStates?> = stateFlow.asStateFlow()

    private fun selectState(
        previousState: LoadState4?,
        sourceRefreshState: LoadState4?,
        sourceState: LoadState4?,
        remoteState: LoadState4?
    ): LoadState4? {
        if (remoteState == null) return sourceState

        // Example: previous Loading, source refresh Loading and remote NotLoading stay Loading;
        // once source refresh is NotLoading too, the remote NotLoading wins.
        if (previousState is LoadState4.Loading) {
            if (sourceRefreshState is LoadState4.NotLoading && remoteState is LoadState4.NotLoading) {
                // If both source and mediator are in NotLoading state, switch to mediator.
                return remoteState
            }
            if (remoteState is LoadState4.Error) {
                // Error states always supersede success states.
                return remoteState
            }
            // Otherwise stick with previous loading state
            return previousState
        }

        return remoteState
    }

    private fun combineStates(
        previousState: CombinedLoadStates?,
        newSource: LoadStates,
        newRemote: LoadStates?
    ): CombinedLoadStates {
        // Prepend and append also receive the source refresh, so they leave Loading only after it
        // settles; with no previous state, each starts from NotLoading end-of-pagination.
        val newRefresh = selectState(
            previousState?.refresh ?: LoadState4.NotLoading.Companion.notLoadingEndOfPagination,
            newSource.refresh,
            newSource.refresh,
            newRemote?.refresh
        )
        val newPrepend = selectState(
            previousState?.prepend ?: LoadState4.NotLoading.Companion.notLoadingEndOfPagination,
            newSource.refresh,
            newSource.prepend,
            newRemote?.prepend
        )
        val newAppend = selectState(
            previousState?.append ?: LoadState4.NotLoading.Companion.notLoadingEndOfPagination,
            newSource.refresh,
            newSource.append,
            newRemote?.append
        )

        return CombinedLoadStates(
            refresh = newRefresh,
            prepend = newPrepend,
            append = newAppend,
            source = newSource,
            mediator = newRemote
        )
    }

    private fun updateState(
        computeNewState: (CombinedLoadStates?) -> CombinedLoadStates?
    ) {
        while (true) {
            val previous = stateFlow.value
            val next = computeNewState(previous)
            // An equal result stops here without writing or notifying listeners.
            if (previous == next) return
            // If another thread changed the value in the meantime, the loop recomputes from the
            // new value.
            if (stateFlow.compareAndSet(previous, next)) {
                // Listeners run on the calling thread after the write, and a null new state
                // notifies none of them.
                next?.let { newState ->
                    listeners.forEach { it.invoke(newState) }
                }
                return
            }
        }
    }

    fun getState(): StateFlow<CombinedLoadStates?> = readOnlyStateFlow

    fun addListener(listener: (CombinedLoadStates) -> Unit) {
        listeners += listener
        // A new listener immediately receives the current state, if one exists.
        stateFlow.value?.let { listener.invoke(it) }
    }

    fun removeListener(listener: (CombinedLoadStates) -> Unit) {
        listeners -= listener
    }

    fun setLoadStates(sourceLoadStates: LoadStates, remoteLoadStates: LoadStates?) {
        updateState { previous ->
            combineStates(previous, sourceLoadStates, remoteLoadStates)
        }
    }

    fun setState(type: LoadType, remote: Boolean, state: LoadState4) {
        updateState { previous ->
            var newSource = previous?.source ?: LoadStates.IDLE
            var newRemote = previous?.mediator

            if (remote) {
                // A missing remote state starts from IDLE before the one type is changed.
                newRemote = (newRemote ?: LoadStates.IDLE).modifyState(type, state)
            } else {
                newSource = newSource.modifyState(type, state)
            }

            combineStates(previous, newSource, newRemote)
        }
    }
}
