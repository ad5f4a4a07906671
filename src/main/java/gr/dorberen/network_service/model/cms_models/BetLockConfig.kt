/*
 * Defines the fields Moshi maps the bet-lock JSON onto: isEnabled, betTypes and sports are
 * non-nullable, while localizations and maxWinnings may be null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * BetLock configuration from CMS.
*/
@JsonClass(generateAdapter = true)
data class BetLockConfig(
    @Json(name = "isEnabled") val isEnabled: Boolean,
    @Json(name = "betTypes") val betTypes: List<String>,
    @Json(name = "sports") val sports: List<Sport>,
    @Json(name = "localizations") val localizations: BetLockLocalizations?,
    @Json(name = "maxWinnings") val maxWinnings: Double?
) {
    /**
     * Each sport entry pairs an integer id with tournament ids held as strings.
     */
    @JsonClass(generateAdapter = true)
    data class Sport(
        @Json(name = "id") val id: Int,
        @Json(name = "tournamentIds") val tournamentIds: List<String>
    )
}
