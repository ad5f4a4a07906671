package unnamed

/** The loyalty programme's terms opened from its registration, like its neighbours' REWARDS events. */
class TermsViewedEvent : AnalyticsEvent("REWARDS", "REWARDS_TERMS_VIEWED")
