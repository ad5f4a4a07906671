/*
 * Immutable screen state for a live listing that also fulfils BoardState, with empty lists, blank
 * chips and a loading state as defaults.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

data class TopLiveUiState(
    override val language: String = "",
    override val coupons: ImmutableList<CouponModel> = emptyPersistentList(),
    override val sportChips: ImmutableList<ChipModel> = emptyPersistentList(),
    override val selectedSportChip: ChipModel = ChipModel(),
    override val selectedMarketChip: ChipModel = ChipModel(),
    override val loadingState: LoadingState = LoadingState.Loading,
    override val markets: ImmutableList<ChipModel> = emptyPersistentList(),
    val events: ImmutableList<EventUiModel> = emptyPersistentList(),
) : BoardState {
    /**
     * The BoardState members are read-only aliases: primary and secondary mirror the selected
     * sport and market chips, and the flows expose sportChips and coupons.
     */
    override val primary: ChipModel
        get() = selectedSportChip
    override val secondary: ChipModel
        get() = selectedMarketChip
    override val primaryFlow: ImmutableList<ChipModel>
        get() = sportChips
    override val secondaryFlow: ImmutableList<CouponModel>
        get() = coupons
}
