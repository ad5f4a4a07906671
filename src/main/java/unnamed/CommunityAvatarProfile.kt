/*
 * Analytics event in category PS_COMMUNITY with key PSC_ONBOARD_AVATAR.
 */
package unnamed

class CommunityAvatarProfile : AnalyticsEvent(category = "PS_COMMUNITY",
    eventKey = "PSC_ONBOARD_AVATAR")
