/*
 * Holds correct-score UI state with per-key flags that enable decrease and increase. Every field
 * has a default.
 */
package unnamed

data class CorrectScoreMarketObject(
    val markets: List<MarketUiModel> = emptyList(),
    val currentOutcome: OutcomeUiModel = defaultOutcomeUiModel(),
    val isDecreaseEnabled: Map<CorrectScoreKey, Boolean> = emptyMap(),
    val isIncreaseEnabled: Map<CorrectScoreKey, Boolean> = emptyMap()
)
