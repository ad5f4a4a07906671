/*
 * Serializable navigation destination that carries the msisdn and OTP type under the explicit
 * serial name given.
 */
package unnamed

import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.onboarding.otp.navigation.OtpNavigationRoute")
data class OtpNavigationRoute(
    val msisdn: String,
    val otpType: OtpType
) : NavigationRoute2()
