package unnamed

/** Another tipster's profile as an agent sees it: the other tipster's profile state and its binder, under the names the agent's view model and screen take them by. */
typealias TipsterProfileUiState2 = TipsterToTipsterProfileUiState
typealias TipsterProfileUiMapper = TipsterStateBinder

/** The agent's taps on a tipster profile's statistics and slips titles. */
class TipsterStatsInfo : AnalyticsEvent("PS_COMMUNITY", "PSC_USER_PROFILE_STATS_INFO")
class TipsterSlipsInfo : AnalyticsEvent("PS_COMMUNITY", "PSC_USER_PROFILE_SLIPS_INFO")
