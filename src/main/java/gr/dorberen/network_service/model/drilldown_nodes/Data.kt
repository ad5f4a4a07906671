/*
 * Holds the optional list of drilldown nodes found under the response's data object.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
	@Json(name = "drilldownNodes")
    val drilldownNodes: List<DrilldownNode>?
)
