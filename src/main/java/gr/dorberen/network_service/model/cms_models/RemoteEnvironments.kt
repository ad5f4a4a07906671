/*
 * Holds up to four environment configurations under the uppercase JSON keys UAT, PREPROD,
 * INTEGRATION and PROD. Each one is nullable.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteEnvironments(
    @Json(name = "UAT")
    val uat: RemoteEnvironment?,
    @Json(name = "PREPROD")
    val preProd: RemoteEnvironment?,
    @Json(name = "INTEGRATION")
    val integration: RemoteEnvironment?,
    @Json(name = "PROD")
    val prod: RemoteEnvironment?
)
