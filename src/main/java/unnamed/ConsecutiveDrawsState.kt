package unnamed

/** A coupon's number of consecutive draws, and whether it is the last or the first option. */
data class ConsecutiveDrawsState(
    val consecutiveDraws: Int,
    val isMax: Boolean,
    val isMin: Boolean,
)
