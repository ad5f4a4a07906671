/*
 * Holds one LoadResult in a MutableStateFlow, starting at PlaceholderKey, and exposes it either as
 * the current value or as a flow.
 */
package unnamed

class InMemoryCache<T> {

    private val state = MutableStateFlow<LoadResult<T>>(PlaceholderKey)

    fun getValue(): LoadResult<T> {
        return state.value
    }

    fun asFlow(): Flow<LoadResult<T>> {
        return state
    }

    /**
     * Loops on compareAndSet so that concurrent updates are not lost. A placeholder or read
     * exception is always replaced. A DataStoreValue is replaced only by a strictly higher
     * version, so version 3 then 3 keeps the first. A FinalResult is kept. The method returns
     * whichever state ends up stored.
     */
    fun updateState(newValue: LoadResult<T>): LoadResult<T> {
        while (true) {
            val currentState = state.value
            val nextState = when (currentState) {
                PlaceholderKey, is ReadExceptionResult -> newValue
                is DataStoreValue<T> -> {
                    if (newValue.version > currentState.version) {
                        newValue
                    } else {
                        currentState
                    }
                }
                // A final state is never replaced
                is FinalResult -> {
                    currentState
                }
            }
            if (state.compareAndSet(currentState, nextState)) {
                return nextState
            }
        }
    }

}
