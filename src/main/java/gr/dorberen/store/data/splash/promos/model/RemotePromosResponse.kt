/*
 * Wraps the promos payload, whose banner list arrives under the JSON key splash.
 */
package gr.dorberen.store.data.splash.promos.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePromosResponse(
    @param:Json(name = "splash")
    val banners: List<RemoteBanner>?,
)
