/*
 * Moshi request body: three nullable identifiers, pamId sent as "pam_id", and a required list of
 * integer types.
 */
package gr.dorberen.store.data.bets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyVoucherTypesRequest(
    val msisdn: String?,
    val uuid: String?,
    @Json(name = "pam_id") val pamId: String?,
    val type: List<Int>
)
