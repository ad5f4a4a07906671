/*
 * Serializable navigation route to OTP entry, carrying the msisdn and the OTP type; its fixed
 * serial name keeps the encoded route apart from the package.
 */
package unnamed

import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.onboarding.otp.enterotp.navigation.EnterOtpRoute")
data class EnterOtpRoute(
    val msisdn: String,
    val otpType: OtpType
) : NavigationRoute2()
