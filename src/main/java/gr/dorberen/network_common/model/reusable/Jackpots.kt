/*
 * Holds nullable count and total strings plus an Item list, read from and written to JSON keys of
 * the same names.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
        generateAdapter = true
)
data class Jackpots constructor(
    @Json(name = "count")
    val count: String?,
    @Json(name = "total")
    val total: String?,
    @Json(name = "items")
    val items: List<Item>?
)
