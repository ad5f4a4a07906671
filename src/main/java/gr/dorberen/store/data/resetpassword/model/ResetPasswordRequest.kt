/*
 * Moshi-generated JSON body of three strings: msisdn, newPin and otp.
 */
package gr.dorberen.store.data.resetpassword.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(val msisdn: String, val newPin: String, val otp: String)
