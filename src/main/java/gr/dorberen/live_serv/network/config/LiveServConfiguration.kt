/*
 * Holds three string settings read from JSON by key; any key missing from the input leaves an
 * empty string.
 */
package gr.dorberen.live_serv.network.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveServConfiguration(
    @Json(name = "liveServApi")
    val liveServApi: String = "",
    @Json(name = "headerProtocol")
    val headerProtocol: String = "",
    @Json(name = "headerOrigin")
    val headerOrigin: String = "",
)
