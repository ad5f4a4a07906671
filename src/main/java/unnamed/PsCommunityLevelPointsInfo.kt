/*
 * Analytics event with category PS_COMMUNITY and key PSC_LEVEL_POINTS_INFO.
 */
package unnamed

class PsCommunityLevelPointsInfo :
    AnalyticsEvent(category = "PS_COMMUNITY", eventKey = "PSC_LEVEL_POINTS_INFO")
