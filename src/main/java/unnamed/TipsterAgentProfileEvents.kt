package unnamed

/** The agent profile's hot bets tab. */
class HotBetsCommunityTab : AnalyticsEvent("PS_COMMUNITY", "PSC_STORE_TAB_HOTBETS")

/** The current leaderboard's tab. */
class AllCategoryAction : AnalyticsEvent("PS_COMMUNITY", "PSC_LEADERBOARD_TAB_CURRENT")

/** The agent profile's store switch tapped. */
class RetryClicked : AnalyticsEvent("PS_COMMUNITY", "PSC_AGENT_SWITCH_STORE")

/** A tipster of the agent's store leaderboard tapped. */
class InfoClicked : AnalyticsEvent("PS_COMMUNITY", "PSC_AGENT_LEADERBOARD_TIPSTER")
