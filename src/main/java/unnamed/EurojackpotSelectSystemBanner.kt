/*
 * An analytics event fixed to the EUROJACKPOT category and the EJ_SELECT_SYSTEM key.
 */
package unnamed

internal class EurojackpotSelectSystemBanner : AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_SELECT_SYSTEM"
)
