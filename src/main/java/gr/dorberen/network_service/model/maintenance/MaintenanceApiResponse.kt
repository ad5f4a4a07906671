/*
 * Carries a single nullable Boolean mapped from the MAINTENANCE_ENABLED JSON key.
 */
package gr.dorberen.network_service.model.maintenance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class MaintenanceApiResponse(
    @Json(name = "MAINTENANCE_ENABLED")
    val isUnderMaintenance: Boolean?,
) : ApiResponse()
