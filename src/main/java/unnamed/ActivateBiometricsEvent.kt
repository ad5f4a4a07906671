/*
 * Analytics event sent when the player turns on biometrics during quick-login setup.
 */
package unnamed

class ActivateBiometricsEvent : AnalyticsEvent(category = "LOGIN", eventKey = "QUICK_LOGIN_SETUP_BIOMETRICS_ACTIVATE")
