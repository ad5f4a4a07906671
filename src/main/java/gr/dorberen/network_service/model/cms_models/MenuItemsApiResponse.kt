/*
 * Models the menu response body that Moshi maps from JSON. MenuItemsApiResponseJsonAdapter fills
 * it field by field, and only sections must be present and non-null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

/**
 * It extends ApiResponse, so it can be passed wherever that base type is expected.
 */
@JsonClass(generateAdapter = true)
data class MenuItemsApiResponse(

    @Json(name = "changeLanguage")
    val changeLanguage: String?,

    @Json(name = "company")
    val company: Company?,

    @Json(name = "coupons")
    val coupons: String?,

    @Json(name = "menu")
    val menu: List<MenuItem>?,

    @Json(name = "promo")
    val promo: Promo?,

    @Json(name = "quickLinks")
    val quickLinks: QuickLinks?,

    @Json(name = "sections")
    val sections: List<String>,

    @Json(name = "sports")
    val sports: String?,

    @Json(name = "stats")
    val stats: Stats?,

    @Json(name = "support")
    val support: Support?,
): ApiResponse()
