/*
 * Moshi model wrapping a nullable data object for the summary.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpotSummaryResponse(
    val data: RemoteOpapPlayJackpotSummaryData?,
)
