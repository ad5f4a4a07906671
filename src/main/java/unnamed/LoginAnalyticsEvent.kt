/*
 * Builds a LOGIN analytics event that passes its four strings through unchanged under fixed
 * snake_case keys.
 */
package unnamed

class LoginAnalyticsEvent(
    loyaltyId: String,
    storeId: String,
    balance: String,
    beacons: String
) : AnalyticsEvent(
    eventKey = "LOGIN",
    params = mapOf(
        "loyalty_id" to loyaltyId,
        "store_id" to storeId,
        "balance" to balance,
        "beacons" to beacons
    )
)
