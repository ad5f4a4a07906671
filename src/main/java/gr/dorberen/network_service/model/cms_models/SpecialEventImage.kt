/*
 * Holds a single optional image URL, stored under the JSON key mobile.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecialEventImage(
        @Json(name = "mobile")
        val url: String?
)
