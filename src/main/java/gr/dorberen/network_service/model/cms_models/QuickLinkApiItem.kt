/*
 * Holds one quick link read by a Moshi-generated adapter. Every field is nullable, and the JSON
 * keys match the property names.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseApiItem

/**
 * Extends BaseApiItem, so it can be used wherever that base type is expected. A missing key
 * becomes null instead of making parsing fail.
 */
@JsonClass(generateAdapter = true)
data class QuickLinkApiItem(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "priority")
    val priority: Int?,
    @Json(name = "sportId")
    val sportId: String?,
    @Json(name = "sportName")
    val sportName: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "marketId")
    val marketId: String?,
    @Json(name = "eventId")
    val eventId: String?
) : BaseApiItem()
