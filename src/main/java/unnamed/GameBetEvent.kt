package unnamed

/**
 * A bet placed in a number game: the game, its sub-game and the bet's amount, multiplier and
 * consecutive draws, all as strings.
 */
class GameBetEvent(gameType: String, subGameType: String, amount: String, multiplier: String, consecutiveDraws: String) : AnalyticsEvent(
    category = gameType,
    eventKey = "BET",
    params = mapOf(
        "TYPE" to subGameType,
        "AMOUNT" to amount,
        "MULTIPLIER" to multiplier,
        "CONSEQDRAWS" to consecutiveDraws
    )
)
