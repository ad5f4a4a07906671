/*
 * Analytics event keyed PLAY that passes a loyalty play's five string values through, unchanged,
 * as named parameters.
 */
package unnamed

class LoyaltyPlayEvent(
    loyaltyNumber: String,
    sourceGameName: String,
    betAmount: String,
    storeId: String,
    storeStatus: String
) : AnalyticsEvent(
    eventKey = "PLAY",
    params = mapOf(
        "loyalty_id" to loyaltyNumber,
        "play_game" to sourceGameName,
        "play_amount" to betAmount,
        "store_id" to storeId,
        "beacons" to storeStatus
    ),
)
