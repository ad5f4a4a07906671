/*
 * Analytics event for a rewards settings change, sending the new value under "VALUE".
 */
package unnamed

class RewardsSettingsUpdate(value: String) : AnalyticsEvent(eventKey = "REWARDS_SETTINGS_UPDATE", params = mapOf("VALUE" to value))
