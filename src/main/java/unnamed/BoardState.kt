/*
 * Read-only state for a board: its language, its loading state, sliced chip and coupon lists, and
 * the two selected chips. The primary and secondary members default to aliases of these.
 */
package unnamed

interface BoardState {
    val language: String
    val loadingState: LoadingState
    val markets: ListSlice<ChipModel>
    val coupons: ListSlice<CouponModel>
    val sportChips: ListSlice<ChipModel>
    val selectedSportChip: ChipModel
    val selectedMarketChip: ChipModel
    val primary: ChipModel get() = selectedSportChip
    val secondary: ChipModel get() = selectedMarketChip
    val primaryFlow: ListSlice<ChipModel> get() = sportChips
    val secondaryFlow: ListSlice<CouponModel> get() = coupons
}
