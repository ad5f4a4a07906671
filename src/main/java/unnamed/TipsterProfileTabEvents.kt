package unnamed

/** Another tipster's profile: its open bets, bet history and stores tabs. */
class OpenBetsTooltip : AnalyticsEvent("PS_COMMUNITY", "PSC_PROFILE_TAB_OPEN_BETS")
class BetHistoryTooltip : AnalyticsEvent("PS_COMMUNITY", "PSC_PROFILE_TAB_BET_HISTORY")
class StoresTooltip : AnalyticsEvent("PS_COMMUNITY", "PSC_PROFILE_TAB_STORES")
