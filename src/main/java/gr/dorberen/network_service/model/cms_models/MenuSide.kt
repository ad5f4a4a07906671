/*
 * Moshi-generated adapter reads the JSON "top" and "bottom" arrays into two nullable menu item
 * lists.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuSide(
    @Json(name = "top")
    val topMenu: List<MenuItem>?,
    @Json(name = "bottom")
    val bottomMenu: List<MenuItem>?
)
