package unnamed

/**
 * A UI model for a tipster bet outcome: its legs plus a bet-builder flag.
 */
data class TipsterBetOutcomeUiItem(
    val isBetBuilder: Boolean,
    val legs: List<TipsterOutcomeLegUiItem>,
)
