/*
 * An analytics event for accepting onboarding terms, with a fixed category and key.
 */
package unnamed

class PsCommunityOnboardAcceptTermsEvent : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_ONBOARD_ACCEPT_TERMS"
)
