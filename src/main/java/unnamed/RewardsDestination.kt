/*
 * Fixed analytics event: category REWARDS, key REWARDS_ABOUT, no parameters.
 */
package unnamed

class RewardsDestination : AnalyticsEvent(category = "REWARDS", eventKey = "REWARDS_ABOUT")
