/*
 * Analytics event keyed OEM_APP that carries the given msisdn as its single parameter.
 */
package unnamed

internal class OemAppRequest(msisdn: String) : AnalyticsEvent(
    eventKey = "OEM_APP",
    params = mapOf("msisdn" to msisdn),
)
