/*
 * Holds draw numbers as Long values and their times as raw, unparsed strings, all nullable.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDraws(
    val draws: List<Long>?,
    val firstDraw: Long?,
    val firstDrawTime: String?,
    val lastDraw: Long?,
    val lastDrawTime: String?,
    val multipleDraws: Int?
)
