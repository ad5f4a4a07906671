/*
 * Analytics event tagged with the REWARDS and REWARDS_MISSIONS names.
 */
package unnamed

class RewardsMissionsItem : AnalyticsEvent("REWARDS", "REWARDS_MISSIONS")
