/*
 * Holds one stream entry, made up of a url plus activeFrom and activeTo. All three are nullable
 * and kept as raw strings, with no date parsing.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VirtualStreams(
    @Json(name = "url")
    val url: String?,
    @Json(name = "activeFrom")
    val activeFrom: String?,
    @Json(name = "activeTo")
    val activeTo: String?
)
