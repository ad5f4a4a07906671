package unnamed

/**
 * Analytics event that passes two fixed string identifiers to AnalyticsEvent.
 */
class MyProfileFollowingTab : AnalyticsEvent("PS_COMMUNITY", "PSC_MYPROFILE_FOLLOWING_TAB_FOLLOWING")
