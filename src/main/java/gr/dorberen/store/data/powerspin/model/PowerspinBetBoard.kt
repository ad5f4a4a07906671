/*
 * Moshi-serialized bet board holding its bet type, multipliers, number panels and optional
 * extendedBetting.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerspinBetBoard(
    var boardId: Int = 0,
    val betType: Int,
    val quickPick: Boolean = false,
    val multipliers: Int,
    val panels: List<PowerspinNumbersBet> = listOf(),
    val extendedBetting: PowerspinComboInfo? = null
)
