/*
 * Analytics event in the PS_COMMUNITY category, passing no extra parameters.
 */
package unnamed

class CommunityOnboardingNext : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_ONBOARD_BT_NEXT"
)
