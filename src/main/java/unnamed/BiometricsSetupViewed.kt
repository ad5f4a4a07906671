/*
 * Screen-view analytics event for the quick login biometrics setup.
 */
package unnamed

class BiometricsSetupViewed : AnalyticsEvent(category = "LOGIN", eventKey = "SCREEN_QUICK_LOGIN_SETUP_BIOMETRICS", isScreen = true)
