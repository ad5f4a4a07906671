package unnamed

/**
 * Analytics event for the onboarding previous button, sent without parameters.
 */
class CommunityOnboardingPrevious : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_ONBOARD_BT_PREVIOUS"
)
