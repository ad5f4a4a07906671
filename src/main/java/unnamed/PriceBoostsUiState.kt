/*
 * Screen state for price boosts: load status, language and a list slice.
 */
package unnamed

data class PriceBoostsUiState(
    val loadingState: LoadingState = LoadingState.Idle,
    val language: String = "",
    val priceBoostsList: ListSlice<PriceBoostsUiModel> = emptyListSlice()
)
