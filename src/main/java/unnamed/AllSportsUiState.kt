package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * A new state starts as Loading, and sports starts from persistentListOf().
 */
data class AllSportsUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val sports: ImmutableList<AllSportUi> = persistentListOf(),
)
