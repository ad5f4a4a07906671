/*
 * Groups a TrackerList under "list" and a TrackerPage under "page", and both are required.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackersConfig(
    @Json(name = "list") val list: TrackerList,
    @Json(name = "page") val page: TrackerPage
)
