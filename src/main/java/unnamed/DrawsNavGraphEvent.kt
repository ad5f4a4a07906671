package unnamed

/** The loyalty draws section opened (LoyaltyRoute.DrawsNavGraphRoute's analytics), like its neighbours' REWARDS events. */
class DrawsNavGraphEvent : AnalyticsEvent("REWARDS", "REWARDS_DRAWS")
