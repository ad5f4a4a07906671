package unnamed

/**
 * A new state starts as Loading, and sports starts from M91.a().
 */
data class AllSportsUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val sports: wO1<AllSportUi> = M91.a(),
)
