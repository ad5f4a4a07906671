/*
 * Holds one footer entry from the JSON keys href, src and title; any of them may be null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FooterContent(
    @Json(name = "href") val href: String?,
    @Json(name = "src") val src: String?,
    @Json(name = "title") val title: String?,
)
