/*
 * Holds the two required lists of strings read from the "match" and "stats" keys.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackerPage(
    @Json(name = "match") val match: List<String>,
    @Json(name = "stats") val stats: List<String>
)
