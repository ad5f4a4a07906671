/*
 * Three nullable background color strings, read from the JSON keys bg_1, bg_2 and bg_3.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyColors(
    @Json(name = "bg_1") val backgroundColor1: String?,
    @Json(name = "bg_2") val backgroundColor2: String?,
    @Json(name = "bg_3") val backgroundColor3: String?,
)
