/*
 * Analytics event for moving to the next registration step.
 */
package unnamed

class RegistrationNextStep : AnalyticsEvent(
    category = "REGISTRATION",
    eventKey = "STEP1_REGISTRATION_NEXT",
)
