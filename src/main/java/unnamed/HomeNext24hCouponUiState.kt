/*
 * Holds screen state whose fields all have defaults, starting in LoadingState.Loading with empty
 * lists and the next-24-hours range, and exposes selected fields through DrawDetailsProvider
 * getters.
 */
package unnamed

data class HomeNext24hCouponUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val language: String = "",
    val selectedNextDuration: TimeRange = TimeRange.Next24hours,
    val sportChips: ListSlice<ChipModel> = emptyPersistentList(),
    val selectedSportChip: ChipModel = ChipModel(),
    val marketChips: ListSlice<ChipModel> = emptyPersistentList(),
    val selectedMarketChip: ChipModel = ChipModel(),
    val events: List<EventUiModel> = emptyList(),
    val coupons: List<CouponModel> = emptyList()
) : DrawDetailsProvider{
    /**
     * The id is the language, so it stays empty until a language is set.
     */
    override val id: String
        get() = language
    override val primaryButton: ChipModel
        get() = selectedSportChip
    override val secondaryButton: ChipModel
        get() = selectedMarketChip
    /**
     * Only the sport chips are exposed as cards.
     */
    override val cards: ListSlice<ChipModel>
        get() = sportChips
    override val timer: TimeRange
        get() = selectedNextDuration
}
