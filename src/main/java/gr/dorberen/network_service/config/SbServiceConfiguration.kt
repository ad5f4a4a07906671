/*
 * Holds ten endpoint and environment strings read from JSON, each defaulting to an empty string,
 * so any subset of keys may be present. SbServiceConfigurationJsonAdapter relies on these defaults
 * when keys are missing.
 */
package gr.dorberen.network_service.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SbServiceConfiguration(
    @Json(name = "contentApi")
    val contentApi: String = "",
    @Json(name = "betServiceApi")
    val betServiceApi: String = "",
    @Json(name = "xtremePushApi")
    val xtremePushApi: String = "",
    @Json(name = "potentialPayoutsServiceApi")
    val potentialPayoutsServiceApi: String = "",
    @Json(name = "environment")
    val environment: String = "",
    @Json(name = "sportsServiceApi")
    val sportsServiceApi: String = "",
    @Json(name = "maintenanceServiceApi")
    val maintenanceServiceApi: String = "",
    @Json(name = "promotionsApi")
    val promotionsApi: String = "",
    @Json(name = "performFeedApi")
    val performFeedApi: String = "",
    @Json(name = "imgFeedApi")
    val imgFeedApi: String = ""
)
