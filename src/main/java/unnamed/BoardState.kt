package unnamed

/**
 * Both flows are slices; the secondary one holds coupons, not chips.
 */
interface BoardState {
    val primary: ChipModel
    val secondary: ChipModel
    val primaryFlow: ListSlice<ChipModel>
    val secondaryFlow: ListSlice<CouponModel>
}
