/*
 * Holds four optional base URLs for sport, content, participant and category assets. A missing
 * JSON key gives null rather than an error.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteServices(
    @Json(name = "CDN_SPORT_ASSETS_BASE_URL")
    val cdnSportAssetsBaseUrl: String?,
    @Json(name = "CDN_CONTENT_SPORT_ASSETS_BASE_URL")
    val cdnContentSportAssetsBaseUrl: String?,
    @Json(name = "CDN_SPORT_PARTICIPANTS_ASSETS_BASE_URL")
    val cdnSportParticipantsAssetsBaseUrl: String?,
    @Json(name = "CDN_CATEGORY_ASSETS_BASE_URL")
    val cdnCategoryAssetsBaseUrl: String?
)
