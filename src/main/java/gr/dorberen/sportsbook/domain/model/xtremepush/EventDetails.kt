/*
 * Holds the details of one event parsed from JSON: identifiers, timing, period, scores, team names
 * and a list of players. Every property is nullable, so partial payloads still decode. Several
 * JSON keys differ from their property names; for example, players maps to playerList.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventDetails(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "time")
    val time: String?,
    @Json(name = "match_time")
    val matchTime: String?,
    @Json(name = "competitor")
    val competitor: String?,
    @Json(name = "players")
    val playerList: List<Player>?,
    @Json(name = "period")
    val period: Int?,
    @Json(name = "period_type")
    val periodType: String?,
    @Json(name = "player_name")
    val playerName: String?,
    @Json(name = "home_score")
    val homeScore: Int?,
    @Json(name = "away_score")
    val awayScore: Int?,
    @Json(name = "home_team")
    val homeTeam: String?,
    @Json(name = "away_team")
    val awayTeam: String?,
)
