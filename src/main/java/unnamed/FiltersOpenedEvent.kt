package unnamed

/** The my-rewards filters sheet opened, beside its filter event (RewardsMyRewardsFilter). */
class FiltersOpenedEvent : AnalyticsEvent("REWARDS", "REWARDS_MY_REWARDS_FILTERS_OPENED")
