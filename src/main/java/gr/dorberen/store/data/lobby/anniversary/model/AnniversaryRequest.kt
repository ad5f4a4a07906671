/*
 * Request body for the anniversary lobby call, sent through Moshi with pam_id as the wire name for
 * pamId and details defaulting to 1.
 */
package gr.dorberen.store.data.lobby.anniversary.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnniversaryRequest(
    val msisdn: String?,
    val uuid: String,
    @Json(name = "pam_id")
    val pamId: String,
    val type: String? = null,
    val set: Int? = null,
    val retailer: String?,
    val details: Int = 1,
)
