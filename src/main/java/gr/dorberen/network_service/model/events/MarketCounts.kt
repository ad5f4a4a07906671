/*
 * Market count summary; total stays null when the JSON omits it.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketCounts(
    @Json(name = "total") val total: Int?
)
