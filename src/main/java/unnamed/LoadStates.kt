/*
 * Holds the refresh, prepend and append load states, with flags for any error or all not loading,
 * plus a copy helper that replaces one state.
 */
package unnamed

data class LoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
) {
    /**
     * Both flags are computed once at construction; withState returns a new copy, so its flags
     * reflect the replaced state.
     */
    val hasErrorState = refresh is LoadState.Error ||
        append is LoadState.Error || prepend is LoadState.Error

    val isIdleState = refresh is LoadState.NotLoading &&
        append is LoadState.NotLoading && prepend is LoadState.NotLoading

    /**
     * Returns a [LoadStates] where the state for the given [loadType] is replaced by [newState].
     */
    fun withState(loadType: LoadType, newState: LoadState): LoadStates {
        return when (loadType) {
            LoadType.APPEND -> this.copy(append = newState)
            LoadType.PREPEND -> this.copy(prepend = newState)
            LoadType.REFRESH -> this.copy(refresh = newState)
        }
    }

    companion object {
        /**
         * Sets all three states to NOT_LOADING_MID_PAGINATION.
         */
        val idle: LoadStates = LoadStates(
            refresh = LoadState.NotLoading.NOT_LOADING_MID_PAGINATION,
            prepend = LoadState.NotLoading.NOT_LOADING_MID_PAGINATION,
            append = LoadState.NotLoading.NOT_LOADING_MID_PAGINATION,
        )
    }
}
