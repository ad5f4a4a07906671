package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonClass

/** How many consecutive draws a Kino wager plays. */
@JsonClass(generateAdapter = true)
data class KinoDraws(val multipleDraws: Int)
