/*
 * Holds a multiplier count, the bet boards and the participating draws, all three required when
 * read from JSON.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerspinWager(
    val multipliers: Int,
    val boards: List<PowerspinBetBoard>,
    val participatingDraws: PowerspinParticipatingDraws,
)
