/*
 * Holds a required eventCards string list, read and written as JSON via Moshi.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SitePages(
    @Json(name = "eventCards")
    val eventCards: List<String>
)
