/*
 * Analytics event with fixed LOGIN category and LOGIN_ENTERED_BIOMETRICS key.
 */
package unnamed

internal class LoginBiometricsEvent : AnalyticsEvent(
    category = "LOGIN",
    eventKey = "LOGIN_ENTERED_BIOMETRICS"
)
