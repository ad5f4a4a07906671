/*
 * Holds the live state of a sport event, mapped from snake_case JSON keys. Every property is
 * nullable, so any key may be absent or null in the payload.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SportEventStatus(
    @Json(name = "status")
    val status: String?,
    @Json(name = "match_status")
    val matchStatus: String?,
    @Json(name = "home_score")
    val homeScore: Int?,
    @Json(name = "away_score")
    val awayScore: Int?,
    @Json(name = "period_scores")
    val periodScoreList: List<PeriodScore?>?,
    @Json(name = "ball_locations")
    val ballLocationList: List<BallLocation?>?,
    @Json(name = "match_situation")
    val matchSituation: MatchSituation?,
    @Json(name = "winner")
    val winner: String?,
)
