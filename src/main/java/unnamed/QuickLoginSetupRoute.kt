package unnamed

/**
 * Fixed category and action labels, and no parameters are passed.
 */
class QuickLoginSetupRoute : AnalyticsEvent(categoryEn = "LOGIN", actionEn = "QUICK_LOGIN_SETUP_ACTIVATE")
