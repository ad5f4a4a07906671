/*
 * An analytics event with a fixed category and key and no extra data.
 */
package unnamed

class RegistrationFromLoginEvent : AnalyticsEvent(
    category = "REGISTRATION",
    eventKey = "REGISTRATION_FROM_LOGIN"
)
