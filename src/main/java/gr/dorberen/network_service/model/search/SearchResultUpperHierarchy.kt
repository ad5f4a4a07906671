/*
 * One competition-level search hit: a ref string, a match string and an optional DrilldownNode
 * detail; every field is nullable.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNode

@JsonClass(generateAdapter = true)
data class SearchResultUpperHierarchy(
    @Json(name = "ref")
    val ref: String?,
    @Json(name = "match")
    val match: String?,
    @Json(name = "detail")
    val detail: DrilldownNode?,
)
