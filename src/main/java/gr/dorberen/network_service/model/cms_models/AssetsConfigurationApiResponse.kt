/*
 * Holds the four optional configuration sections of an assets configuration response, each null
 * when its key is absent, and extends ApiResponse2.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class AssetsConfigurationApiResponse(
    @Json(name = "environments")
    val environments: RemoteEnvironments?,
    @Json(name = "widgetsConfig")
    val widgetsConfig: RemoteWidgetsConfig?,
    @Json(name = "virtuals")
    val virtuals: List<VirtualsApiModel>?,
    @Json(name = "sitePages")
    val sitePages: SitePages?
) : ApiResponse2()
