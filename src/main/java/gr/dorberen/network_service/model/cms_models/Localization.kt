/*
 * Holds a nullable name and a nullable unavailableLiveStreamTitle, read from JSON under the same
 * keys.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Localization(
    @Json(name = "name") val name: String?,
    @Json(name = "unavailableLiveStreamTitle") val unavailableLiveStreamTitle: String?,
)
