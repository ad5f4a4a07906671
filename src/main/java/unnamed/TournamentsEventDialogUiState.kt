/*
 * Holds the tournaments event dialog's UI state: coupons, loading status and the current sport and
 * event selection.
 */
package unnamed

/**
 * In expandedStateMap, getValue yields true for absent keys, but plain get returns null.
 */
data class TournamentsEventDialogUiState(
    val coupons: ListSlice<CouponModel> = emptyPersistentList(),
    val loadingState: LoadingState = LoadingState.Loading,
    val language: String = "",
    val navigateUp: () -> Unit = {},
    val expandedStateMap: Map<String, Boolean> = mapOf<String, Boolean>().withDefault { true },
    val selectedSportId: String = "",
    val selectedEventId: String = "",
    val selectedSportName: String = "",
    val sportTitle: String = "",
    val selectedEventModel: EventUiModel? = null
)
