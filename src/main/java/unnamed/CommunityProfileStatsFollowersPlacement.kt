/*
 * Analytics event in the PS_COMMUNITY category, keyed for the profile followers stats.
 */
package unnamed

class CommunityProfileStatsFollowersPlacement : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_MYPROFILE_STATS_FOLLOWERS"
)
