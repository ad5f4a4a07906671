/*
 * Holds one page of vendors: count, total and an item list, each nullable when absent.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vendors(
        @Json(name = "count") val count: Int?,
        @Json(name = "total") val total: Int?,
        @Json(name = "items") val items: List<VendorItem>?
)
