/*
 * Holds one error entry whose four string fields are all nullable, so any key may be missing.
 */
package gr.dorberen.sportsbook.ui.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
    @Json(name = "documentRef") val documentRef: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "type") val type: String?
)
