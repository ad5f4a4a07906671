/*
 * A count, a total and a list of Item entries, each nullable; an Item can itself hold a Games, so
 * the two nest.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Games(
    @Json(name = "count")
    val count: Int?,
    @Json(name = "total")
    val total: Int?,
    @Json(name = "items")
    val items: List<Item>?
)
