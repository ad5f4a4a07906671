/*
 * An AnalyticsEvent built from the fixed strings REGISTRATION and STEP1_REGISTRATION, with no
 * other data.
 */
package unnamed

class RegistrationStep : AnalyticsEvent("REGISTRATION", "STEP1_REGISTRATION")
