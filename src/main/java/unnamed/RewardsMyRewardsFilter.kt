/*
 * Analytics event built with two fixed strings, REWARDS and REWARDS_MY_REWARDS_FILTER.
 */
package unnamed

class RewardsMyRewardsFilter : AnalyticsEvent("REWARDS", "REWARDS_MY_REWARDS_FILTER")
