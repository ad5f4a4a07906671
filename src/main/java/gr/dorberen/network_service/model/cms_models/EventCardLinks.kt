/*
 * Holds two optional link strings, linkEn and linkGr, taken from JSON keys en and gr.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventCardLinks(
    @Json(name = "en") val linkEn: String?, @Json(name = "gr") val linkGr: String?
)
