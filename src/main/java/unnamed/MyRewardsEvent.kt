package unnamed

/** The loyalty my-rewards section opened (LoyaltyRoute.MyRewardsRoute's analytics), like its neighbours' REWARDS events. */
class MyRewardsEvent : AnalyticsEvent("REWARDS", "REWARDS_MY_REWARDS")
