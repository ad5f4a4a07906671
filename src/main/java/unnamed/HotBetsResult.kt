package unnamed

/** The hot bets (outcomes many tipsters picked) and the ids the player marked favourite. */
data class HotBetsResult(
    val betGroups: List<HotBet>,
    val favorites: MutableList<String>?
)

data class HotBet(
    val likes: Long?,
    val occurrences: Long?,
    val outcome: TipsterBetOutcome
)
