package unnamed

/** A coupon's claim tapped on the live draw, with its stake. */
class ClaimBetClickEvent(stake: String) : AnalyticsEvent(
    category = "LIVE_DRAW",
    eventKey = "LIVE_DRAW_CLAIM_CLICK",
    params = mapOf("STAKE" to stake)
)

/** A coupon placed again from the live draw, with its game and stake. */
class PlaceBetClickEvent(game: String, stake: String) : AnalyticsEvent(
    category = "LIVE_DRAW",
    eventKey = "LIVE_DRAW_PLACE_CLICK",
    params = mapOf("GAME" to game, "STAKE" to stake)
)
