package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonClass

/**
 * Empty [JsonClass].
 */
@JsonClass(generateAdapter = true)
class FreeGameWinningsRequest
