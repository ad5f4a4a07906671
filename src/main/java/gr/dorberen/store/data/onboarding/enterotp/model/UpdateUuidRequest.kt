/*
 * Moshi-generated JSON body of three strings: uuid, msisdn and otp.
 */
package gr.dorberen.store.data.onboarding.enterotp.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUuidRequest(val uuid: String, val msisdn: String, val otp: String)
