/*
 * Analytics event fixed to the PS_COMMUNITY category and its own event key.
 */
package unnamed

class PerformanceIndexMonthlyInfo :
    AnalyticsEvent(
        category = "PS_COMMUNITY",
        eventKey = "PSC_PERFORMANCE_INDEX_MONTHLY_INFO"
)
