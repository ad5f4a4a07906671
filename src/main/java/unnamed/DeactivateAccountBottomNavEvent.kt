/*
 * Analytics event for the bottom-nav deactivate-account action, with a fixed category and key.
 */
package unnamed

class DeactivateAccountBottomNavEvent : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_BOTTOM_NAV_DEACTIVATE_ACCOUNT")
