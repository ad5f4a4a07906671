/*
 * Moshi JSON model pairing a nullable history list with a nullable summary object.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpotSummaryData(
    val history: List<RemoteOpapPlayJackpotHistoryItem>?,
    val summary: RemoteOpapPlayJackpotSummaryModel?,
)
