package unnamed

/**
 * Analytics event for the quick login setup screen, counted as a page load.
 */
class QuickLoginSetupScreen : AnalyticsEvent(
    name = "SCREEN_QUICK_LOGIN_SETUP",
    screenName = "LOGIN",
    generatesPageLoad = true,
)
