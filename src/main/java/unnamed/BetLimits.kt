package unnamed

/**
 * The bet slip's limits: the least stake of a bet, how many selections a slip holds, and how many
 * of them a bet builder (match acca) takes, and how many consecutive races a virtual racing bet
 * spans at most. The defaults are BetSlipStore's own caps.
 */
data class BetLimits(
    val minStake: Double = 0.5,
    val maxSelections: Int = 15,
    val maxBetBuilderSelections: Int = 10,
    val maxConsecutiveDraws: Int = 5,
)
