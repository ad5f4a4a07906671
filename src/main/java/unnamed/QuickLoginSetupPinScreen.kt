package unnamed

/**
 * Login screen analytics event, with skipMoeEvent set to true.
 */
internal class QuickLoginSetupPinScreen : AnalyticsEvent(
    category = "LOGIN",
    action = "SCREEN_QUICK_LOGIN_SETUP_PIN",
    skipMoeEvent = true,
)
