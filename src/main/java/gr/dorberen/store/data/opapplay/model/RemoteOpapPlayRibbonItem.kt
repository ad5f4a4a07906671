/*
 * Ribbon reference with start and end values read from snake_case JSON keys.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayRibbonItem(
    val ribbon: String?,
    @Json(name = "date_start") val dateStart: Long?,
    @Json(name = "date_end") val dateEnd: Long?,
)
