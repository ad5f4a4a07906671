package unnamed

/**
 * Defaults describe an idle screen with an empty boosts list.
 */
data class PriceBoostsUiState(
    val loadingState: LoadState2 = LoadState2.Idle,
    val language: String = "",
    val priceBoostsList: ListSlice<PriceBoostUiModel> = emptyListSlice()
)
