/*
 * Defines a fixed analytics event with category GENERAL and the welcome-wizard next-arrow key.
 */
package unnamed

internal class WelcomeWizardNextArrowAnalyticCase : AnalyticsEvent(
    category = "GENERAL",
    eventKey = "WELCOME_WIZARD_NEXT_ARROW_CTA",
)
