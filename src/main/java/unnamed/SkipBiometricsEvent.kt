/*
 * Analytics event for skipping biometric setup during quick login.
 */
package unnamed

class SkipBiometricsEvent : AnalyticsEvent(category = "LOGIN", eventKey = "QUICK_LOGIN_SETUP_BIOMETRICS_SKIP")
