package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonClass

/**
 * Data class for storing the top winnings of a date.
 */
@JsonClass(generateAdapter = true)
data class RemoteFreeGameTop5Winner(
    val date: Long?,
    val winnings: List<RemoteFreeGameTop5Winnings>?
)
