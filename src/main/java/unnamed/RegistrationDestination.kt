/*
 * Analytics event built from the fixed strings REGISTRATION and START_REGISTRATION.
 */
package unnamed

class RegistrationDestination() : AnalyticsEvent("REGISTRATION", "START_REGISTRATION")
