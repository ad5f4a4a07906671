/*
 * Holds a company's image, name and menu items. Of the three, only items is declared non-null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Company(
    @Json(name = "img") val img: String?,
    @Json(name = "items") val items: MutableList<MenuItem>,
    @Json(name = "name") val name: String?
)
