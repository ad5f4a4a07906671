/*
 * One redirect target: scheme, port, host and its Paths list, all required and non-null.
 */
package gr.dorberen.network_common.interceptors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Redirect(
    @Json(name = "scheme")
    val scheme: String,
    @Json(name = "port")
    val port: Int,
    @Json(name = "host")
    val host: String,
    @Json(name = "paths")
    val paths: List<Paths>
)
