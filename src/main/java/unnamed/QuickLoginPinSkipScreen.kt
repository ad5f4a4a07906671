package unnamed

/**
 * Analytics event with category LOGIN and key QUICK_LOGIN_SETUP_PIN_SKIP.
 */
class QuickLoginPinSkipScreen : AnalyticsEvent(
    category = "LOGIN",
    eventKey = "QUICK_LOGIN_SETUP_PIN_SKIP"
)
