/*
 * Request body with required uuid, pam_id and prize_id strings and nullable msisdn and type, read
 * and written through Moshi.
 */
package gr.dorberen.store.data.loyalty.slip.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyVoucherRequest(
    val msisdn: String?,
    val uuid: String,
    @Json(name = "pam_id") val pamId: String,
    @Json(name = "prize_id") val prizeId: String,
    val type: String?
)
