/*
 * Holds the four nullable sections of a Powerspin statistics payload; a section missing from the
 * JSON is left null.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinStatisticsResponse(
    val drawStats: RemotePowerspinDrawStatsResponse?,
    val winStats: RemotePowerspinWinStatsResponse?,
    val numberOccurrences: RemotePowerspinNumberOccurrencesResponse?,
    val powerSpinSidebetsOccurrences: RemotePowerspinSidebetsOccurrencesResponse?,
)
