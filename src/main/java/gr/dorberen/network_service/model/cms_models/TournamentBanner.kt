/*
 * Holds an optional LocalizedString imageURL, a tournamentId string and a list of screens strings;
 * every field is nullable.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TournamentBanner(
    @Json(name = "imageURL") val imageURL: LocalizedString?,
    @Json(name = "tournamentId") val tournamentId: String?,
    @Json(name = "screens") val screens: List<String>?
)
