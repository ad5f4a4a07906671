/*
 * Holds an optional img and name plus an items list of MenuItem that must not be null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Support(
    @Json(name = "img") val img: String?,
    @Json(name = "items") val items: List<MenuItem>,
    @Json(name = "name") val name: String?
)
