package unnamed

/**
 * Every value is sent as a string under a fixed analytics key.
 */
class LoyaltyPlayEvent(
    loyaltyId: String,
    game: String,
    amount: String,
    storeId: String,
    beacons: String
) : AnalyticsEvent(
    eventKey = "PLAY",
    params = mapOf(
        "loyalty_id" to loyaltyId,
        "play_game" to game,
        "play_amount" to amount,
        "store_id" to storeId,
        "beacons" to beacons
    ),
)
