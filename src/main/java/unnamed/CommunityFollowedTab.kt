/*
 * Analytics event with a fixed category and key for a profile tab.
 */
package unnamed

class CommunityFollowedTab(
) : AnalyticsEvent(category = "PS_COMMUNITY", eventKey = "PSC_USER_PROFILE_TAB_OPAPSTORESFOLLOWED")
