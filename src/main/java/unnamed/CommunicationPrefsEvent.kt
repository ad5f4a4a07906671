/*
 * An analytics event carrying the personalised-communication switch value.
 */
package unnamed

class CommunicationPrefsEvent(
    enabled: String
) : AnalyticsEvent(
    category = "GENERAL",
    eventKey = "COMMUNICATION_PREFS_PERSONALIZED_SWITCH",
    params = mapOf("ENABLED" to enabled)
)
