/*
 * Holds two nullable Long values, dateFrom and dateTo, and a nullable Int drawCount, read from
 * JSON.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteStatisticsHeader(
    val dateFrom: Long?,
    val dateTo: Long?,
    val drawCount: Int?,
)
