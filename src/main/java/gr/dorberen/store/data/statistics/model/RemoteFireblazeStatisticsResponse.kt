/*
 * Bundles weekly, monthly and top-winner responses with a list of per-draw statistics; every field
 * is nullable.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFireblazeStatisticsResponse(
    val weekly: RemotePowerspinWeeklyResponse?,
    val monthly: RemotePowerspinMonthlyResponse?,
    val topWinners: RemoteFireblazeTopWinnersResponse?,
    val drawStatistics: List<RemoteFireblazeDrawStatistics>?,
)
