package unnamed

/**
 * The defaults describe a loading screen with no language, chips, events or selection.
 */
data class TopLiveUiState(
    override val language: String = "",
    val coupons: ChipListState<CouponModel> = ChipLists.emptyPersistentList(),
    val sportChips: ChipListState<ChipModel> = ChipLists.emptyPersistentList(),
    val selectedSportChip: ChipModel = ChipModel(),
    val selectedMarketChip: ChipModel = ChipModel(),
    override val loadingState: LoadingState = LoadingState.Loading,
    override val markets: ChipListState<ChipModel> = ChipLists.emptyPersistentList(),
    val events: ChipListState<EventUiModel> = ChipLists.emptyPersistentList(),
) : BoardState {
    /**
     * The BoardState primary and secondary values map to the selected sport and market chips. The
     * secondaryFlow property exposes coupons, not markets.
     */
    override val primary: ChipModel
        get() = selectedSportChip
    override val secondary: ChipModel
        get() = selectedMarketChip
    override val primaryFlow: ChipListState<ChipModel>
        get() = sportChips
    override val secondaryFlow: ChipListState<CouponModel>
        get() = coupons
}
