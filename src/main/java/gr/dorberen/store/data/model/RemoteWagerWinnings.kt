/*
 * Holds one winnings record of a wager, with every field nullable so that any key the JSON lacks
 * becomes null instead of failing.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.bets.entity.BetStatusType

/**
 * Moshi finds this type's adapter by the class name RemoteWagerWinningsJsonAdapter in the same
 * package.
 */
@JsonClass(generateAdapter = true)
data class RemoteWagerWinnings(
    val gameId: String?,
    val totalAmounts: RemoteWagerAmounts?,
    val startDraw: Long?,
    val endDraw: Long?,
    val paidDraws: List<Long>?,
    val summary: RemoteSummary?,
    val status: BetStatusType?,
    val blockingStatus: String?,
    val highWinner: Boolean?,
    val playedDraw: Long?,
    val teamShares: Int?,
    val cost: Double?,
    val saleRetailerId: Long?
)
