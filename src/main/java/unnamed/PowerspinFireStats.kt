/*
 * A parameterless analytics event with a fixed category and event key.
 */
package unnamed

internal class PowerspinFireStats(
) : AnalyticsEvent(
    category = "POWERSPIN_ON_FIRE",
    eventKey = "PSFIRE_STATS_DELAYS"
)
