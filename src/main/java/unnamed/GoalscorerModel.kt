package unnamed

/** A goalscorer market group: its column headers and the players' rows of both halves. */
data class GoalscorerModel(
    val name: String = "",
    val groupCodeAsId: String = "",
    val displayOrder: Int = 0,
    val homeTeamName: String = "",
    val awayTeamName: String = "",
    val firstColumnName: String? = null,
    val secondColumnName: String? = null,
    val thirdColumnName: String? = null,
    val firstHalfMarkets: List<GoalscorerMarketUiModel> = emptyList(),
    val secondHalfMarkets: List<GoalscorerMarketUiModel> = emptyList(),
) {
    fun primaryItems(): List<GoalscorerMarketUiModel> = firstHalfMarkets

    fun secondaryItems(): List<GoalscorerMarketUiModel> = secondHalfMarkets

    fun hasOutcomes(): Boolean = firstHalfMarkets.isNotEmpty() || secondHalfMarkets.isNotEmpty()

    /** Enabled while at least one row shows a column. */
    fun isEnabled(): Boolean = (firstHalfMarkets + secondHalfMarkets).any { !it.isComplete() }
}
