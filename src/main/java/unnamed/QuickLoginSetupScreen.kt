package unnamed

/**
 * Analytics event for the quick login setup screen, counted as a screen view.
 */
class QuickLoginSetupScreen : AnalyticsEvent(
    category = "LOGIN",
    eventKey = "SCREEN_QUICK_LOGIN_SETUP",
    isScreen = true,
)
