package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonClass

/** How many consecutive draws a Powerspin wager plays. */
@JsonClass(generateAdapter = true)
data class PowerspinParticipatingDraws(val multipleDraws: Int)
