/*
 * Wraps the nullable list of StreamLauncher entries found under the streamLauncher key.
 */
package gr.dorberen.network_service.model.performfeed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LaunchInfo(
    @Json(name = "streamLauncher")
    val streamLauncher: List<StreamLauncher>?
)
