/*
 * Holds four optional colors for a level, read from JSON; topPrize maps to the key top_prize.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameLevelColors(
    val default: RemoteFreeGameColor?,
    val highlight: RemoteFreeGameColor?,
    val win: RemoteFreeGameColor?,
    @Json(name = "top_prize")
    val topPrize: RemoteFreeGameColor?
)
