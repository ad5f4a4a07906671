package unnamed

/**
 * This event carries no data. Every instance reports the same fixed name and action.
 */
class CommunityFollowedTab(
) : AnalyticsEvent(eventName = "PS_COMMUNITY", eventAction = "PSC_USER_PROFILE_TAB_OPAPSTORESFOLLOWED")
