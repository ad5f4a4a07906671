/*
 * Holds a list of menu items under an optional name. The items key is required in JSON.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickLinks(
    @Json(name = "items")
    val items: List<MenuItem>,
    @Json(name = "name")
    val name: String?
)
