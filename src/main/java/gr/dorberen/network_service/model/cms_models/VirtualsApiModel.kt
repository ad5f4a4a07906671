/*
 * Describes one virtuals entry read from JSON: a code, an imageSportId, a list of classes,
 * localizations, a display order, an events limit and a list of VirtualStreams. Every field is
 * nullable, and each stream element is read through VirtualStreamsJsonAdapter.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VirtualsApiModel(
    @Json(name = "code")
    val code: String?,
    @Json(name = "imageSportId")
    val imageSportId: String?,
    @Json(name = "classes")
    val classes: List<String>?,
    @Json(name = "localizations")
    val localizations: Localizations?,
    @Json(name = "displayOrder")
    val displayOrder: Int?,
    @Json(name = "streams")
    val streams: List<VirtualStreams>?,
    @Json(name = "eventsLimit")
    val eventsLimit: Int?
)
