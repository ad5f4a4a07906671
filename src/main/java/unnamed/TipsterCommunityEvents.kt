package unnamed

// The tipster (community) screens' analytics events, named by their callers, in the keys of the
// community events that exist (CommunityNewsLikeEvent, OpenBetsFeedTab, PsCommunityFeedPlay).

/** A slip liked or unliked in the feed. */
class CommunitySlipLikeEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_SLIP_ITEM_LIKE")

/** The feed's store banner tapped. */
class CommunityStoreClickEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_STORE_CLICK")

/** The feed's hot bets toggle tapped. */
class CommunityToggleEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_HOT_BETS_TOGGLE")

/** The feed's store banner closed. */
class PsCommunityStoreCloseAlert : AnalyticsEvent("PS_COMMUNITY", "PSC_STORE_CLOSE_ALERT")

/** The tipster home's bottom bar: the profile tab. */
class CommunityFavoritesTab : AnalyticsEvent("PS_COMMUNITY", "PSC_TAB_PROFILE")

/** The tipster home's bottom bar: the feed tab. */
class SelectedStateEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_TAB_FEED")

/** The tipster home's bottom bar: the member's own profile tab. */
class HelpEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_TAB_MY_PROFILE")

/** The tipster home's bottom bar: the leaderboards tab. */
class SettingsEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_TAB_LEADERBOARDS")

/** The tipster home's bottom bar: the more tab. */
class SupportEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_TAB_MORE")

/** The tipster more tab: deleting the tipster account tapped. */
class AccountDeactivateClickedEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_ACCOUNT_DEACTIVATE")

/** The tipster more tab: deleting the tipster account confirmed. */
class AccountDeactivateConfirmedEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_ACCOUNT_DEACTIVATE_CONFIRM")

/** The tipster more tab: the account deletion alert dismissed. */
class DeactivateAlertDismissedEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_ACCOUNT_DEACTIVATE_DISMISS")

/** A profile's followers list: the followers tab. */
class MyProfileFollowersTab : AnalyticsEvent("PS_COMMUNITY", "PSC_MYPROFILE_FOLLOWING_TAB_FOLLOWERS")

/** A followers list: a followed tipster's notify icon tapped. */
class FollowingListNotification : AnalyticsEvent("PS_COMMUNITY", "PSC_MYPROFILE_FOLLOWING_LIST_NOTIFICATION")

/** A profile's tabs: open bets, bet history, stores. */
class OpenBetsCategoryHandler : AnalyticsEvent("PS_COMMUNITY", "PSC_MYPROFILE_TAB_OPEN_BETS")
class BetHistoryCategoryHandler : AnalyticsEvent("PS_COMMUNITY", "PSC_MYPROFILE_TAB_BET_HISTORY")
class StoresCategoryHandler : AnalyticsEvent("PS_COMMUNITY", "PSC_MYPROFILE_TAB_STORES")

/** The own profile's following count tapped. */
class CommunityProfileStatsFollowingPlacement : AnalyticsEvent("PS_COMMUNITY", "PSC_MYPROFILE_STATS_FOLLOWING")

/** The info of a profile's all-time performance index and winnability rate opened. */
class PerformanceIndexAllTimeInfo : AnalyticsEvent("PS_COMMUNITY", "PSC_PERFORMANCE_INDEX_ALL_TIME_INFO")
class WinnabilityRateAllTimeInfo : AnalyticsEvent("PS_COMMUNITY", "PSC_WINNABILITY_RATE_ALL_TIME_INFO")

/** The tipster search: a tipster found tapped, and its tabs. */
class CommunityFeedListItem : AnalyticsEvent("PS_COMMUNITY", "PSC_SERP_LIST_ITEM_TIPSTER")
class CommunitySearchAllTab : AnalyticsEvent("PS_COMMUNITY", "PSC_SERP_TAB_ALL")
class CommunitySearchTipstersTab : AnalyticsEvent("PS_COMMUNITY", "PSC_SERP_TAB_TIPSTERS")
class CommunitySearchStoresTab : AnalyticsEvent("PS_COMMUNITY", "PSC_SERP_TAB_STORES")

/** The suggested tipsters pop-up: a tipster followed. */
class SuggestedTipstersFollowButton : AnalyticsEvent("PS_COMMUNITY", "PSC_SUGGESTED_TIPSTERS_FOLLOW_BT")
