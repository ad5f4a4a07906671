/*
 * Declares the login screen analytics event by passing fixed values to AnalyticsEvent.
 */
package unnamed

class LoginScreen : AnalyticsEvent(
  "LOGIN", "SCREEN_LOGIN", true,
)
