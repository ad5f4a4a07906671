/*
 * Display data for one tipster bet and its outcomes; betType is private but still takes part in
 * equals and copy.
 */
package unnamed

data class TipsterBetUiItem(
    val combinedOdds: String,
    private val betType: String,
    val betTypeLabel: String,
    val isLastBet: Boolean,
    val outcomes: List<TipsterBetOutcomeUiItem>,
)
