package unnamed

import kotlinx.collections.immutable.persistentListOf

import kotlinx.collections.immutable.ImmutableList

/**
 * Every field has a default, so LiveScreenUiState() is a valid starting state: loading, empty
 * lists, and the pop-up shown.
 */
internal data class LiveScreenUiState(
    override val language: String = "",
    val responseCoupons: ImmutableList<CouponModel> = persistentListOf(),
    override val coupons: ImmutableList<CouponModel> = persistentListOf(),
    val favoriteCoupons: List<MarketGroup> = emptyList(),
    override val sportChips: ImmutableList<ChipModel> = persistentListOf(),
    override val selectedSportChip: ChipModel = ChipModel(),
    override val selectedMarketChip: ChipModel = ChipModel(),
    override val loadingState: LoadingState = LoadingState.Loading,
    val liveEvents: Boolean = true,
    val shouldDisplayPopUpDialog: Boolean = true,
    override val markets: ImmutableList<ChipModel> = persistentListOf(),
) : BoardState
