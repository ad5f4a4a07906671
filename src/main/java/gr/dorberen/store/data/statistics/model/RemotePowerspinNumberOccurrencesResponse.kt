/*
 * Holds draw statistics: a date range, a draw count and per-wheel frequency data. Every field is
 * optional in the JSON.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinNumberOccurrencesResponse(

    val dateFrom: Long?,

    val dateTo: Long?,

    val drawCount: Long?,

    val frequencyAscendingByWheel: RemotePowerspinFrequenciesAscendingByWheel?,
)
