package unnamed

/**
 * Both flows are slices; the secondary one holds coupons, not chips.
 */
interface BoardState {
    val language: String
    val loadingState: LoadingState
    val markets: ListSlice<ChipModel>
    val primary: ChipModel
    val secondary: ChipModel
    val primaryFlow: ListSlice<ChipModel>
    val secondaryFlow: ListSlice<CouponModel>
}
