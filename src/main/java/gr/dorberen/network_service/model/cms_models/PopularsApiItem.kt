/*
 * Holds one item's data as read and written by PopularsApiItemJsonAdapter. It has sixteen nullable
 * properties: fifteen strings and the Int priority. No key is required when decoding, and a
 * missing key becomes null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

/**
 * Like MenuItemsApiResponse, it subclasses ApiResponse, but unlike it, no property is mandatory.
 */
@JsonClass(generateAdapter = true)
data class PopularsApiItem(
    @Json(name = "categoryId")
    val categoryId: String?,
    @Json(name = "categoryName")
    val categoryName: String?,
    @Json(name = "id")
    val id: String?,
    @Json(name = "img")
    val img: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "priority")
    val priority: Int?,
    @Json(name = "sportId")
    val sportId: String?,
    @Json(name = "sportName")
    val sportName: String?,
    @Json(name = "sportRefRecordId")
    val sportRefRecordId: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "tournamentRefRecordId")
    val tournamentRefRecordId: String?,
    @Json(name = "tournamentId")
    val tournamentId: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "marketId")
    val marketId: String?,
    @Json(name = "eventId")
    val eventId: String?,
): ApiResponse()
