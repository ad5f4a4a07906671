package unnamed

/** The receipt of a placed bet slip: the bet service's id of it, and whether it was one single bet. */
data class BetPlacedEvent(
    val betId: String = "",
    val isSingleBet: Boolean = false,
)
