package unnamed

import kotlinx.collections.immutable.persistentListOf

import kotlinx.collections.immutable.ImmutableList

/**
 * Every field has a default, so LiveScreenUiState() is a valid starting state: loading, empty
 * lists, and the pop-up shown. The sport chips (with the favourites chip) are the primary row; the
 * coupons shown are favoriteCoupons (favourite competitions first); sportGroups hold the favourites
 * chip's coupons, a group a sport.
 */
data class LiveScreenUiState(
    override val language: String = "",
    val responseCoupons: ImmutableList<CouponModel> = persistentListOf(),
    val favoriteCoupons: ImmutableList<CouponModel> = persistentListOf(),
    override val sportChips: ImmutableList<ChipModel> = persistentListOf(),
    val sportGroups: List<SportGroup> = emptyList(),
    override val selectedSportChip: ChipModel = ChipModel(),
    override val selectedMarketChip: ChipModel = ChipModel(),
    override val loadingState: LoadingState = LoadingState.Loading,
    val isDifferentChip: Boolean = false,
    val liveEvents: Boolean = true,
    val shouldDisplayPopUpDialog: Boolean = true,
    override val markets: ImmutableList<ChipModel> = persistentListOf(),
) : BoardState {
    override val coupons: ImmutableList<CouponModel>
        get() = favoriteCoupons
}
