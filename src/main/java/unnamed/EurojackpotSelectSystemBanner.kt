package unnamed

/**
 * Analytics event with a fixed scheme and name; it carries no per-instance data.
 */
internal class EurojackpotSelectSystemBanner : AnalyticsEvent(
    scheme = "EUROJACKPOT",
    name = "EJ_SELECT_SYSTEM"
)
