package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

/**
 * Single draw.
 *
 * All fields nullable.
 */
@JsonClass(generateAdapter = true)
data class RemoteDrawResponse(
    val gameId: String?,
    val drawId: Long?,
    val drawTime: Long?,
    val drawBreak: Long?,
    val status: String?,
    val winningNumbers: RemoteWinningNumber?,
    val listWinningNumbers: List<RemoteWinningNumber>?,
    val prizeCategories: List<RemotePrizeCategory>?,
    val wagerStatistics: RemoteWagerStatistics?,
    val animation: RemoteLiveDrawAnimation?,
)
