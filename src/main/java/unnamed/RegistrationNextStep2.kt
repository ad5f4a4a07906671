/*
 * An analytics event built from the fixed strings REGISTRATION and STEP2_REGISTRATION_NEXT.
 */
package unnamed

class RegistrationNextStep2 : AnalyticsEvent("REGISTRATION", "STEP2_REGISTRATION_NEXT")
