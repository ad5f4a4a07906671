/*
 * A response whose optional Data payload sits under the data key; it extends ApiResponse2.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class DrilldownNodesApiResponse(
    @Json(name = "data")
    val data: Data?
) : ApiResponse2()
