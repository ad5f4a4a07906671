/*
 * Analytics event fixed to the LOGIN and LOGIN_ENTERED identifiers.
 */
package unnamed

class LoginEvent : AnalyticsEvent("LOGIN", "LOGIN_ENTERED")
