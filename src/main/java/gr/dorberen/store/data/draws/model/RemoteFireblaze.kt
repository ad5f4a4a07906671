/*
 * Holds Fireblaze data read from JSON; all four properties are nullable, so a missing key gives
 * null.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFireblaze(
    val hotNumbers: List<Int>?,

    val bonusRound: Boolean?,

    val bonusMultiplier: Int?,

    val doublerStep: Boolean?,
)
