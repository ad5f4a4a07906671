/*
 * Holds four nullable Int values, occurrences, delays, repeats and number, read from JSON.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteStatisticNumber(
    val occurrences: Int?,
    val delays: Int?,
    val repeats: Int?,
    val number: Int?,
)
