/*
 * Moshi model of two string fields, each defaulting to an empty string when its key is absent.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingMsisdnVerification(
    @Json(name = "msisdn")
    val msisdn: String = "",
    @Json(name = "verificationId")
    val verificationId: String = "",
)
