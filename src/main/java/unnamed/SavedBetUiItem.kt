/*
 * Holds display-ready text for a saved bet and its selections.
 */
package unnamed

data class SavedBetUiItem(
    val id: String,
    val totalStake: String,
    val totalReturns: String,
    val dateTimeSaved: String,
    val selectedItems: List<BetslipSelection>,
    val isTipster: Boolean,
)
