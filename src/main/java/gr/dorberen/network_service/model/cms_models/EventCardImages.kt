/*
 * Holds two optional image strings, imgEn and imgGr, taken from JSON keys en and gr.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventCardImages(
    @Json(name = "en") val imgEn: String?, @Json(name = "gr") val imgGr: String?
)
