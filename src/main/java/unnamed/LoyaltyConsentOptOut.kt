/*
 * Analytics event CONSENT_OPT_OUT, carrying the loyalty id and consent value as params.
 */
package unnamed

class LoyaltyConsentOptOut(loyaltyId: String, consent: String) : AnalyticsEvent(
    eventKey = "CONSENT_OPT_OUT",
    params = mapOf("loyalty_id" to loyaltyId, "personalised_consent_update" to consent))
