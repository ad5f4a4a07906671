/*
 * Describes a special event page read by Moshi. SpecialEvent holds an id, optional page, banner
 * and image data, and a Tabs object whose optional Tab entries each carry a Title and optional
 * market group codes. Title supplies paired en/el strings, reused by tabs, codes and the banner.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id and tabs are non-null, so the generated adapter throws if either is missing or null.
 */
@JsonClass(generateAdapter = true)
data class SpecialEvent(
    @Json(name = "id")
    val id: String,
    @Json(name = "page")
    val page: String?,
    @Json(name = "betradarId")
    val betRadarId: String?,
    @Json(name = "tabs")
    val tabs: Tabs,
    @Json(name = "banner")
    val banner: Banner?,
    @Json(name = "eventBackgroundImage")
    val specialEventImage: SpecialEventImage?,
) {

    /**
     * The image URL is a Title, so it can differ per language.
     */
    @JsonClass(generateAdapter = true)
    data class Banner(
        @Json(name = "imageURL")
        val imageURL: Title?,
    )

    @JsonClass(generateAdapter = true)
    data class MarketGroupCode(
        @Json(name = "code")
        val code: String,
        @Json(name = "title")
        val title: Title
    )

    @JsonClass(generateAdapter = true)
    data class Tab(
        @Json(name = "title")
        val title: Title,
        @Json(name = "marketGroupCodes")
        val marketGroupCodes: List<MarketGroupCode>?,
        @Json(name = "pathName")
        val pathName: String?
    )

    /**
     * Each tab may be absent, but sections must be present as a list of strings.
     */
    @JsonClass(generateAdapter = true)
    data class Tabs(
        @Json(name = "events")
        val events: Tab?,
        @Json(name = "outrights")
        val outrights: Tab?,
        @Json(name = "priceBoosts")
        val priceBoosts: Tab?,
        @Json(name = "promotions")
        val promotions: Tab?,
        @Json(name = "betBuilderReady")
        val betBuilderReady: Tab?,
        @Json(name = "statistics")
        val statistics: Tab?,
        @Json(name = "sections")
        val sections: List<String>,
    )

    /**
     * Holds one text under the keys en and el, and either may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Title(
        @Json(name = "en")
        val en: String?,
        @Json(name = "el")
        val el: String?
    )
}
