/*
 * Every class passes the same REGISTRATION category and differs only in its step name, so sending
 * one needs no arguments. CredentialsEvents groups the two step-2 events under one object.
 */
package unnamed

// Registration analytics events of the onboarding steps; each carries fixed names.

class RegistrationSubmitted : AnalyticsEvent("REGISTRATION", "STEP3_REGISTRATION_SUBMIT")

class CommunicationPrefsBackEvent : AnalyticsEvent("REGISTRATION", "STEP3_REGISTRATION")

class CommunicationPrefsDoneEvent : AnalyticsEvent("REGISTRATION", "STEP3_REGISTRATION_EXIT")

object CredentialsEvents {
    class FirstEvent : AnalyticsEvent("REGISTRATION", "STEP2_REGISTRATION")

    class SecondEvent : AnalyticsEvent("REGISTRATION", "STEP2_REGISTRATION_EXIT")
}

/**
 * The step-4 event for sending an OTP; the step-5 events follow.
 */
class OtpRequestAnalyticsEvent : AnalyticsEvent("REGISTRATION", "STEP4_REGISTRATION_SEND_OTP")

class RegistrationStep5ViewEvent : AnalyticsEvent("REGISTRATION", "STEP5_REGISTRATION")

class RegistrationStep5NextEvent : AnalyticsEvent("REGISTRATION", "STEP5_REGISTRATION_NEXT")

class Otp4Event : AnalyticsEvent("REGISTRATION", "STEP5_REGISTRATION_OTP_VERIFIED")
