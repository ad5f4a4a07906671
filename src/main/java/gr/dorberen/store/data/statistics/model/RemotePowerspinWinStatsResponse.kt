/*
 * Groups the win statistics: an optional list of high winners plus optional monthly and weekly
 * blocks.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinWinStatsResponse(
    val highWinners: List<RemotePowerspinHighWinnersResponse>?,
    val monthly: RemotePowerspinMonthlyResponse?,
    val weekly: RemotePowerspinWeeklyResponse?,
)
