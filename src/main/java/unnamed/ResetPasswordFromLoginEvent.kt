/*
 * Analytics event for starting a password reset from the login screen.
 */
package unnamed

class ResetPasswordFromLoginEvent : AnalyticsEvent(category = "RESET_PASSWORD", eventKey = "RESET_PASSWORD_FROM_LOGIN")
