/*
 * Holds one player's goalscorer row: a sub type and three outcome columns, each defaulting to
 * defaultOutcomeUiModel().
 */
package unnamed

data class GoalscorerMarketUiModel(
    var subType: String = "",
    val playerName: String = "",
    var firstColumn: OutcomeUiModel = defaultOutcomeUiModel(),
    var secondColumn: OutcomeUiModel = defaultOutcomeUiModel(),
    var thirdColumn: OutcomeUiModel = defaultOutcomeUiModel()
) {
    /**
     * True only when none of the three columns has isFullyDisplayed set.
     */
    fun isComplete(): Boolean {
        return !firstColumn.isFullyDisplayed &&
            !secondColumn.isFullyDisplayed &&
            !thirdColumn.isFullyDisplayed
    }
}
