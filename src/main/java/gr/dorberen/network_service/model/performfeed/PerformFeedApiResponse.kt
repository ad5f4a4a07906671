/*
 * Top-level reply carrying nullable feed meta, a session token and launch info; it extends
 * ApiResponse2.
 */
package gr.dorberen.network_service.model.performfeed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class PerformFeedApiResponse(
    @Json(name = "meta")
    val meta: FeedMeta?,
    @Json(name = "sessionToken")
    val sessionToken: String?,
    @Json(name = "launchInfo")
    val launchInfo: LaunchInfo?
) : ApiResponse2()
