package unnamed

/** A bet of the Powerspin live draw picked to place again, with the game and the bet's stake (as PlaceBetClickEvent of Kino's). */
class GameEvent(game: String, stake: String) : AnalyticsEvent(
    category = "LIVE_DRAW",
    eventKey = "PLACE_BET_CLICK",
    params = mapOf("GAME" to game, "VALUE" to stake)
)

/** A bet of the Powerspin live draw picked to claim, with the bet's stake. */
class BetSelectedEvent(stake: String) : AnalyticsEvent(
    category = "LIVE_DRAW",
    eventKey = "CLAIM_BET_CLICK",
    params = mapOf("VALUE" to stake)
)
