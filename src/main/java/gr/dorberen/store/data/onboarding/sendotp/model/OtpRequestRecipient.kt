/*
 * Moshi-generated JSON object naming one recipient in its toAddress string.
 */
package gr.dorberen.store.data.onboarding.sendotp.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpRequestRecipient(val toAddress: String)
