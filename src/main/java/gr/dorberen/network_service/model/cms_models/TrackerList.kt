/*
 * Holds the two required string values read from the "modeLive" and "modePre" keys.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackerList(
    @Json(name = "modeLive") val modeLive: String,
    @Json(name = "modePre") val modePre: String
)
