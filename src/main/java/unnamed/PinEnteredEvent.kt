/*
 * An analytics event with a fixed LOGIN category and a quick-login PIN key.
 */
package unnamed

class PinEnteredEvent : AnalyticsEvent(category = "LOGIN", eventKey = "QUICK_LOGIN_SETUP_PIN_ENTERED")
