/*
 * Holds occurrence, delay, repeat and number for one drawn number, each a nullable Int.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFireblazeStatisticNumber(
    val occurrence: Int?,
    val delay: Int?,
    val repeat: Int?,
    val number: Int?,
)
