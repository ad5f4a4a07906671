/*
 * Analytics event with the GENERAL category and a welcome-wizard start key.
 */
package unnamed

class WelcomeWizardStartCta : AnalyticsEvent(
    category = "GENERAL",
    eventKey = "WELCOME_WIZARD_START_CTA",
)
