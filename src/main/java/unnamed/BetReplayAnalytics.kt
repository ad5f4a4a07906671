package unnamed

/**
 * A bet of the history replayed: the game and the replayed bet's winning amount, as strings.
 */
class BetReplayAnalytics(gameType: String, amount: String) : AnalyticsEvent(
    category = gameType,
    eventKey = "BET_REPLAY",
    params = mapOf("AMOUNT" to amount)
)
