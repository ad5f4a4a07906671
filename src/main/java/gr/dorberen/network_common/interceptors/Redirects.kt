/*
 * The list of redirects that Moshi reads from a JSON object's "redirects" key.
 */
package gr.dorberen.network_common.interceptors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Redirects(
    @Json(name = "redirects") val redirectList: List<Redirect>
)
