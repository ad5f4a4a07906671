/*
 * Fixed analytics event: category PS_COMMUNITY, key PSC_SERP_TAB_PLAYERS.
 */
package unnamed

class CommunityPlayersSerpTab : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_SERP_TAB_PLAYERS"
)
