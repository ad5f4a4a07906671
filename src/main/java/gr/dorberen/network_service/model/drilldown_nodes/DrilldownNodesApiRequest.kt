/*
 * Wraps the one required query string, serialized as {"query": ...}.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrilldownNodesApiRequest (
	@Json(name = "query")
    val query: String
)
