/*
 * Analytics event logged under LOGIN when the quick-login setup is cancelled.
 */
package unnamed

class QuickLoginSetupCancel : AnalyticsEvent(category = "LOGIN", eventKey = "QUICK_LOGIN_SETUP_CANCEL")
