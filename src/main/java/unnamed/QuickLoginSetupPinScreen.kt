package unnamed

/**
 * Screen event of the quick login PIN setup.
 */
internal class QuickLoginSetupPinScreen : AnalyticsEvent(
    category = "LOGIN",
    eventKey = "SCREEN_QUICK_LOGIN_SETUP_PIN",
    isScreen = true,
)
