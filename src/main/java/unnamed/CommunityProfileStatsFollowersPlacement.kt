package unnamed

/**
 * An analytics event with fixed logging class and event names.
 */
class CommunityProfileStatsFollowersPlacement : AnalyticsEvent(
    loggingPsClass = "PS_COMMUNITY",
    loggingPsEvent = "PSC_MYPROFILE_STATS_FOLLOWERS"
)
