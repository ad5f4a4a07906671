/*
 * Holds nullable count and total strings and an Item list, bound to JSON keys of the same names.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
        generateAdapter = true
)
data class Tags constructor(
    @Json(name = "count")
    val count: String?,
    @Json(name = "total")
    val total: String?,
    @Json(name = "items")
    val items: List<Item>?
)
