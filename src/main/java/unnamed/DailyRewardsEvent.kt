package unnamed

/** The loyalty daily rewards section opened (LoyaltyRoute.DailyRewardsRoute's analytics), like its neighbours' REWARDS events. */
class DailyRewardsEvent : AnalyticsEvent("REWARDS", "REWARDS_DAILY_REWARDS")
