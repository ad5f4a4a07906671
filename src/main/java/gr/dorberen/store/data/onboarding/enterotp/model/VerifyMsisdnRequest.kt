/*
 * Moshi-generated JSON body with UpdateUuidRequest's three strings: uuid, msisdn, otp.
 */
package gr.dorberen.store.data.onboarding.enterotp.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyMsisdnRequest(val uuid: String, val msisdn: String, val otp: String)
