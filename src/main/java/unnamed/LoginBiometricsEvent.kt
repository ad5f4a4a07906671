package unnamed

/**
 * Fixed login analytics event with constant section and action names.
 */
internal class LoginBiometricsEvent : AnalyticsEvent(
    sectionName = "LOGIN",
    actionId = "LOGIN_ENTERED_BIOMETRICS"
)
