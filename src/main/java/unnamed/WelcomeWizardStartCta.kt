package unnamed

/**
 * Every instance reports the same fixed entity type and action strings.
 */
class WelcomeWizardStartCta : AnalyticsEvent(
    entityType = "GENERAL",
    action = "WELCOME_WIZARD_START_CTA",
)
