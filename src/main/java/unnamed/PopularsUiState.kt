/*
 * Populars list with its load status; starts empty and loading.
 */
package unnamed

data class PopularsUiState(
    val populars: ListSlice<PopularsModel> = emptyPersistentList(),
    val loadingState: LoadingState = LoadingState.Loading
)
