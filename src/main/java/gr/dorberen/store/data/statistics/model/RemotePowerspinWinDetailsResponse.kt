/*
 * Holds one win record; the date is read from and written to the JSON key winDt.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinWinDetailsResponse(
    @Json(name = "winDt") val date: String?,
    val amount: Double?,
    val location: String?,
)
