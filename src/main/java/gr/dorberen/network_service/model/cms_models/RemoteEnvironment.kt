/*
 * Wraps the optional RemoteServices block found under the JSON key services.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteEnvironment(
    @Json(name = "services")
    val services: RemoteServices?
)
