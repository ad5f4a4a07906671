/*
 * Moshi model of a JSON object whose "items" hold menu items.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stats(
    @Json(name = "items") val items: List<MenuItem>
)
