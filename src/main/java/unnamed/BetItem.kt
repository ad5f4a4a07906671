package unnamed

/**
 * One page of the Kino lobby's latest bets: a bet with its bet area, the amount a replay costs and
 * the label shown above the pager while it is selected, or the empty placeholder (kind EMPTY_BET).
 */
data class BetItem(
    val kind: BetType = BetType.BET,
    val betAreaItem: BetAreaItem? = null,
    val amount: Double = 0.0,
    val label: String? = null,
)
