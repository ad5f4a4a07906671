package unnamed

import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlinx.serialization.Serializable

/** The registration step: mobile number and e-mail. */
@Serializable
data object RegisterRoute : NavigationRoute2()

/** The password step. */
@Serializable
data object CredentialsRoute : NavigationRoute2()

/** Terms and communication consents, then the registration request. */
@Serializable
data object CommunicationPrefsRoute : NavigationRoute2()

/** Asks whether to send an OTP to [msisdn]; the first screen of the OTP graph. */
@Serializable
data class OtpRoute(
    val msisdn: String,
    val otpType: OtpType,
) : NavigationRoute2()

/** Opting in or out of the loyalty programme, for a player outside it. */
@Serializable
data object LoyaltySelectionRoute : NavigationRoute2()

/** The end of a flow: shows the message [resId] and goes on to the home. */
@Serializable
data class OtpSuccessRoute(val resId: Int) : NavigationRoute2()
