package unnamed

/**
 * Fixed rewards-about analytics event with no extra parameters.
 */
class RewardsDestination : AnalyticsEvent(screenName = "REWARDS", objectName = "REWARDS_ABOUT")
