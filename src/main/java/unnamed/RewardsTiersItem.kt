/*
 * Defines a fixed AnalyticsEvent that passes the constants REWARDS and REWARDS_TIERS.
 */
package unnamed

class RewardsTiersItem : AnalyticsEvent("REWARDS", "REWARDS_TIERS")
