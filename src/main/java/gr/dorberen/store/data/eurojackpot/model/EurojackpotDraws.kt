package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonClass

/** How many consecutive draws a Eurojackpot wager plays. */
@JsonClass(generateAdapter = true)
data class EurojackpotDraws(val multipleDraws: Int)
