/*
 * Holds two optional strings, claimWinLimit and status, mapped to JSON keys of the same names.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyBetsAutoCashout(
    @Json(name = "claimWinLimit") val claimWinLimit: String?,
    @Json(name = "status") val status: String?
)
