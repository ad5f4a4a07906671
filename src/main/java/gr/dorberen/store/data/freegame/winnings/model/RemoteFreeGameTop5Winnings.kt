package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonClass

/**
 * Data class for storing top winnings.
 * Includes information about the prize level that was won ([level]), the number of the winnings from this level ([count])
 * and the amount won ([amount])
 */
@JsonClass(generateAdapter = true)
data class RemoteFreeGameTop5Winnings(
    val level: Int?,
    val count: Int?,
    val amount: Double?
)
