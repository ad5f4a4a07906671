package gr.dorberen.store.data.onboarding.sendotp.model

import com.squareup.moshi.JsonClass

/**
 * Request body for sending an OTP. `eventOwner`, `eventName` and
 * `parameters` have defaults, so callers only need to supply the recipients.
 */
@JsonClass(generateAdapter = true)
data class SendOtpRequest(
    val recipients: List<OtpRequestRecipient>,
    val eventOwner: String = "byod-service",
    val eventName: String = "playerOtpVerification",
    val parameters: OtpRequestParameters = OtpRequestParameters(),
)
