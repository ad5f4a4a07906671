package unnamed

/**
 * Logged when a claim of winnings went through: the amount claimed and the game, under VALUE and
 * GAME.
 */
class ClaimBetTransaction(value: String, game: String) :
    AnalyticsEvent(
        category = "TRANSACTION",
        eventKey = "CLAIM_BET",
        params = mapOf("VALUE" to value, "GAME" to game)
    )
