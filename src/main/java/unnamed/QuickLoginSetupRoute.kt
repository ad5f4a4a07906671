/*
 * Analytics event in the LOGIN category with a fixed event key.
 */
package unnamed

class QuickLoginSetupRoute : AnalyticsEvent(category = "LOGIN", eventKey = "QUICK_LOGIN_SETUP_ACTIVATE")
