/*
 * Parameterless analytics event with a fixed category and event key.
 */
package unnamed

class RegistrationStep5BackEvent :
    AnalyticsEvent(
        category = "REGISTRATION",
        eventKey = "STEP5_REGISTRATION_BACK",
    )
