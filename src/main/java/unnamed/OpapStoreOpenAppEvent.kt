/*
 * Analytics event for an app opening, carrying a single value parameter.
 */
package unnamed

class StoreOpenAppEvent(value: String) : AnalyticsEvent(
    eventKey = "OPAP_STORE_OPEN_APP",
    params = mapOf("VALUE" to value)
)
