/*
 * Wraps a single optional link string read from the JSON key "link".
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Anchor(
    @Json(name = "link")
    val link: String?
)
