/*
 * Bundles previous-draw info with four RemoteKenoStatistics blocks, one per keno variant field,
 * each possibly null.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteKinoSidebetsStatisticsResponse(
    val prevDrawsInfo: RemotePreviousDraws?,
    val keno: RemoteKenoStatistics?,
    val kenoBonus: RemoteKenoStatistics?,
    val kenoC2W: RemoteKenoStatistics?,
    val kenoBonusC2W: RemoteKenoStatistics?
)
