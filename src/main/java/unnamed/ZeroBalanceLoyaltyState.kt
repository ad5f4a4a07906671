/*
 * Analytics event keyed ZERO_BALANCE, carrying loyalty_id and store_id parameters.
 */
package unnamed

class ZeroBalanceLoyaltyState(
    loyaltyId: String,
    storeId: String
) : AnalyticsEvent(
    eventKey = "ZERO_BALANCE",
    params = mapOf(
        "loyalty_id" to loyaltyId,
        "store_id" to storeId
    ),
)
