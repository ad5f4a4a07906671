/*
 * Holds optional home and away scores with an optional type string and number, mapped from
 * snake_case keys such as home_score.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeriodScore(
    @Json(name = "home_score")
    val homeScore: Int?,
    @Json(name = "away_score")
    val awayScore: Int?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "number")
    val number: Int?,
)
