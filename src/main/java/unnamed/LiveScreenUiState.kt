package unnamed

/**
 * Every field has a default, so LiveScreenUiState() is a valid starting state: loading, empty
 * lists, and the pop-up shown.
 */
internal data class LiveScreenUiState(
    override val language: String = "",
    val responseCoupons: ChipListState<CouponModel> = persistentListOf(),
    override val coupons: ChipListState<CouponModel> = persistentListOf(),
    val favoriteCoupons: List<MarketGroup> = emptyList(),
    override val sportChips: ChipListState<ChipModel> = persistentListOf(),
    override val selectedSportChip: ChipModel = ChipModel(),
    override val selectedMarketChip: ChipModel = ChipModel(),
    override val loadingState: LoadingState = LoadingState.Loading,
    val liveEvents: Boolean = true,
    val shouldDisplayPopUpDialog: Boolean = true,
    override val markets: ChipListState<ChipModel> = persistentListOf(),
) : BoardState
