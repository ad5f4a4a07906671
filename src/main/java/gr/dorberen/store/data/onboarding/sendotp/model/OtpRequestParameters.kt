package gr.dorberen.store.data.onboarding.sendotp.model

import com.squareup.moshi.JsonClass

/**
 * Parameters sent with an OTP request; OTP is enabled by default.
 */
@JsonClass(generateAdapter = true)
data class OtpRequestParameters(
    val otp_enabled: Boolean = true,
)
