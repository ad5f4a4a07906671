/*
 * Analytics event reporting one string value under the VALUE parameter.
 */
package unnamed

class StoreInPlayDataSettings(value: String) : AnalyticsEvent(
    eventKey = "OPAP_STORE_IN_PLAY_DATA",
    params = mapOf("VALUE" to value)
)
