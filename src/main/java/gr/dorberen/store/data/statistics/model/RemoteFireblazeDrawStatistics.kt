/*
 * Pairs one optional statistics header with an optional list of per-number statistics.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFireblazeDrawStatistics(
    val header: RemoteStatisticsHeader?,
    val numbers: List<RemoteFireblazeStatisticNumber>?,
)
