/*
 * Nullable week-range strings plus nested win amount and wager objects for one weekly statistics
 * block.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinWeeklyResponse(
    val startWeek: String?,
    val endWeek: String?,
    val winAmount: RemotePowerspinWinAmount?,
    val winWagers: RemotePowerspinWinWagers?,
)
