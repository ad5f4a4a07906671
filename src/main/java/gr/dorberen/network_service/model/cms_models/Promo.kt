/*
 * Holds the promo block nested in MenuItemsApiResponse: four optional strings that Moshi maps
 * under the same JSON names.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Promo(
    @Json(name = "description")
    val description: String?,
    @Json(name = "img")
    val img: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "url")
    val url: String?,
)
