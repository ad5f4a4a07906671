/*
 * Builds a SCAN analytics event that maps each constructor argument to a fixed parameter key. The
 * slip code is sent under scan_slip.
 */
package unnamed

class LoyaltyScanRequest (
    loyaltyId: String,
    game: String,
    code: String,
    amount:String,
    storeId: String,
    beacons: String
) : AnalyticsEvent(
    eventKey = "SCAN",
    params = mapOf(
        "loyalty_id" to loyaltyId,
        "scan_slip" to code,
        "scan_game" to game,
        "scan_amount" to amount,
        "store_id" to storeId,
        "beacons" to beacons
    )
)
