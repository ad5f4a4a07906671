/*
 * Statistics reply read from JSON: a nullable header and two nullable number lists taken from the
 * keys "numbers" and "numbersPanel2".
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteStatisticsResponse(
    val header: RemoteStatisticsHeader?,
    @Json(name = "numbers") val normalNumbers: List<RemoteStatisticNumber>?,
    @Json(name = "numbersPanel2") val specialNumbers: List<RemoteStatisticNumber>?
)
