/*
 * Holds a banner's amount and count, both null when omitted.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameWinningsBanner(
    val amount: Double?,
    val count: Int?,
)
