/*
 * Describes one entry of Data.freebetTokens, with all four fields nullable so that missing JSON
 * keys read as null.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeBetTokens(
    @Json(name = "id")
    val id: String?,
    @Json(name = "value")
    val value: String?,
    @Json(name = "text")
    val text: String?,
    @Json(name = "includeValueInPayout")
    val includeValueInPayout: Boolean?
)
