/*
 * Analytics event with a fixed category and event name and no extra parameters.
 */
package unnamed

class WinnabilityRateMonthlyInfoCategory: AnalyticsEvent("PS_COMMUNITY","PSC_WINNABILITY_RATE_MONTHLY_INFO")
