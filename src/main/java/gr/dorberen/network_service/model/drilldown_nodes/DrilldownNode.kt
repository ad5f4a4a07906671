/*
 * Describes one node of a tree whose properties are all nullable. eventCounts holds per-window
 * counts, and drilldownNodes nests child nodes of this same type to any depth.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrilldownNode(
	@Json(name = "id")
    val id: String?,
	@Json(name = "refRecordId")
    val refRecordId: String?,
	@Json(name = "eventCounts")
    val eventCounts: List<EventCount>?,

	@Json(name = "name")
    val name: String?,

	@Json(name = "displayOrder")
    val displayOrder: Int?,

	@Json(name = "parentDrilldownNodeId")
    val parentDrilldownNodeId: String?,
	@Json(name = "drilldownNodes")
    val drilldownNodes: List<DrilldownNode>?
)
