package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonClass

/**
 * Data class for storing information about a top winner.
 */
@JsonClass(generateAdapter = true)
data class RemoteFreeGameTopWinner(
    val amount: Double?,
    val level: Int?,
    val date: Long?
)
