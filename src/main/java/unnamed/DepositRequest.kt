/*
 * Analytics deposit event that carries the loyalty id and amount as parameters.
 */
package unnamed

class DepositRequest(loyaltyId: String, amount: String) : AnalyticsEvent(
    eventKey = "DEPOSIT",
    params = mapOf(
        "loyalty_id" to loyaltyId,
        "deposit_amount" to amount
    )
)
