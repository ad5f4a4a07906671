/*
 * Moshi model pairing a nullable perJackpot list of entries with a nullable total.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpotSummaryModel(
    val perJackpot: List<RemoteOpapPlayJackpotSummaryPer>?,
    val total: RemoteOpapPlayJackpotSummaryTotal?,
)
