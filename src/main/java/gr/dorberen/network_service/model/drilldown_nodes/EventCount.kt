/*
 * Holds one count per time window under upper-case JSON names such as LIVE or ONE_WEEK. Every
 * count is a non-null Int that defaults to 0 when it is left out at construction.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventCount(
	@Json(name = "LIVE")
    val live: Int = 0,
	@Json(name = "ONE_HOUR")
    val oneHour: Int = 0,
	@Json(name = "THREE_HOURS")
    val threeHours: Int = 0,
	@Json(name = "SIX_HOURS")
    val sixHours: Int = 0,
	@Json(name = "TWELVE_HOURS")
    val twelveHours: Int = 0,
	@Json(name = "ONE_DAY")
    val oneDay: Int = 0,
	@Json(name = "TWO_DAYS")
    val twoDays: Int = 0,
	@Json(name = "ONE_WEEK")
    val oneWeek: Int = 0,
	@Json(name = "FUTURE")
    val future: Int = 0
)
