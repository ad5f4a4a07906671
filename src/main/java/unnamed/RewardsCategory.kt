/*
 * Analytics event built with the fixed strings REWARDS and REWARDS_HISTORY.
 */
package unnamed

class RewardsCategory : AnalyticsEvent("REWARDS", "REWARDS_HISTORY")
