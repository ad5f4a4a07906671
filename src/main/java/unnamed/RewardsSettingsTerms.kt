/*
 * Analytics event that carries only the fixed key REWARDS_SETTINGS_TERMS.
 */
package unnamed

internal class RewardsSettingsTerms : AnalyticsEvent(eventKey = "REWARDS_SETTINGS_TERMS")
