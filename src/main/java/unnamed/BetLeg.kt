package unnamed

/** One leg of a placed sportsbook bet, as MyBetsMapper maps it from the bet service. */
data class BetLeg(
    val documentId: Int,
    val isBanker: Boolean,
    val decimal: String?,
    val outcomes: List<MyBetsOutcome>,
    val combinationRef: String?,
    val isBetLocked: Boolean,
)
