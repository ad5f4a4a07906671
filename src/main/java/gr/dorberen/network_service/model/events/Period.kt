/*
 * Describes one period with timing, ordering, an optional Clock and Fact list, and child periods
 * nested as a tree.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Period(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "periodIndex") val periodIndex: Int?,
    @Json(name = "order") val order: Int?,
    @Json(name = "clock") val clock: Clock?,
    @Json(name = "facts") val facts: List<Fact>?,
    @Json(name = "periods") var periods: List<Period>?
)
