/*
 * Analytics event that sends a CLONE_APP key carrying the given msisdn.
 */
package unnamed

public class CloneAppRequest(msisdn: String) : AnalyticsEvent(
    eventKey = "CLONE_APP",
    params =
    mapOf(
        "msisdn" to msisdn
    )
)
