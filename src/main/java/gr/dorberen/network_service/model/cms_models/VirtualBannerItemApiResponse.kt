/*
 * Holds one virtual banner item as read from JSON. Every property is nullable, so a key that is
 * absent or null in the payload leaves that property null instead of failing the read. Each @Json
 * name matches its Kotlin property name exactly, and the class extends ApiResponse.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

/**
 * Because generateAdapter is true, Moshi looks up VirtualBannerItemApiResponseJsonAdapter in this
 * package to read and write this type, instead of using reflection.
 */
@JsonClass(generateAdapter = true)
data class VirtualBannerItemApiResponse(

    @Json(name = "id")
    val id: String?,
    @Json(name = "img")
    val img: String?,
    @Json(name = "link")
    val link: String?,
    @Json(name = "priority")
    val priority: String?,
    @Json(name = "active")
    val active: Boolean?,
    @Json(name = "publish")
    val publish: String?,
    @Json(name = "index")
    val index: Long?,
    @Json(name = "unpublish")
    val unpublish: String?,
    @Json(name = "images")
    val images: LanguageApiResponse?,
    @Json(name = "links")
    val links: LanguageApiResponse?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "sportRefRecordId")
    val sportRefRecordId: String?,
    @Json(name = "sportId")
    val sportId: String?,
    @Json(name = "sportName")
    val sportName: String?,
    @Json(name = "tournamentId")
    val tournamentId: String?,
    @Json(name = "tournamentRefRecordId")
    val tournamentRefRecordId: String?,
    @Json(name = "categoryRefRecordId")
    val categoryRefRecordId: String?,
    @Json(name = "categoryName")
    val categoryName: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "tournamentName")
    val tournamentName: String?,
    @Json(name = "categoryId")
    val categoryId: String?
): ApiResponse()
