/*
 * An analytics event with a fixed GENERAL category and a skip key; it takes no arguments.
 */
package unnamed

class WelcomeWizardSkipCta : AnalyticsEvent(
    category = "GENERAL",
    eventKey = "WELCOME_WIZARD_SKIP_CTA"
)
