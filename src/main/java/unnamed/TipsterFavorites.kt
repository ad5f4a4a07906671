package unnamed

/** The player's favourite slips and favourite hot-bet outcomes. */
data class TipsterFavorites(
    val tickets: List<TipsterUserSlip>,
    val hotBets: List<HotBet>
)
