/*
 * Describes the configuration payload for one tournament page as Moshi-mapped Kotlin types. The
 * root object carries an optional identifier, an icon string, the tab set and the theme, and the
 * tab and theme groups are split into nested classes. The root's adapter hands the tabs and theme
 * objects to adapters for those nested types. Non-null properties must be present in the JSON,
 * while nullable ones may be absent or null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class TournamentConfigApiResponse(
    @Json(name = "betRadarId") val betRadarId: String?,
    @Json(name = "icon") val icon: String,
    @Json(name = "tabs") val tabs: Tabs,
    @Json(name = "theme") val theme: Theme
) : ApiResponse() {
    /**
     * Any of the five named tabs may be missing or null, but sections is required; its strings
     * keep their JSON order.
     */
    @JsonClass(generateAdapter = true)
    data class Tabs(
        @Json(name = "events") val events: Tab?,
        @Json(name = "outrights") val outrights: Tab?,
        @Json(name = "priceBoosts") val priceBoosts: Tab?,
        @Json(name = "statistics") val statistics: Tab?,
        @Json(name = "betBuilderReady") val betBuilderReady: Tab?,
        @Json(name = "sections") val sections: List<String>
    )

    @JsonClass(generateAdapter = true)
    data class Tab(
        @Json(name = "title") val title: Title,
        @Json(name = "pathName") val pathName: String?
    )

    /**
     * Both title strings are nullable, so callers need a fallback when either is absent.
     */
    @JsonClass(generateAdapter = true)
    data class Title(
        @Json(name = "en") val en: String?,
        @Json(name = "el") val el: String?
    )

    @JsonClass(generateAdapter = true)
    data class Theme(
        @Json(name = "chips") val chips: ChipsTheme,
        @Json(name = "mainContent") val mainContent: MainContentTheme,
        @Json(name = "tabs") val tabs: TabsTheme
    )

    /**
     * Every field here is a required string taken as-is; its format is not checked while parsing.
     */
    @JsonClass(generateAdapter = true)
    data class ChipsTheme(
        @Json(name = "backgroundColor") val backgroundColor: String,
        @Json(name = "borderColor") val borderColor: String,
        @Json(name = "fontColor") val fontColor: String,
        @Json(name = "selectedBackgroundColor") val selectedBackgroundColor: String,
        @Json(name = "selectedBorderColor") val selectedBorderColor: String,
        @Json(name = "selectedFontColor") val selectedFontColor: String
    )

    @JsonClass(generateAdapter = true)
    data class MainContentTheme(
        @Json(name = "backgroundEnd") val backgroundEnd: String,
        @Json(name = "backgroundStart") val backgroundStart: String,
        @Json(name = "fontColor") val fontColor: String
    )

    @JsonClass(generateAdapter = true)
    data class TabsTheme(
        @Json(name = "dividerColor") val dividerColor: String,
        @Json(name = "fontColor") val fontColor: String,
        @Json(name = "selectedDividerColor") val selectedDividerColor: String,
        @Json(name = "selectedFontColor") val selectedFontColor: String
    )
}
