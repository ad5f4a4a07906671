/*
 * Holds one potential-winning entry, with every field nullable so any may be absent.
 */
package gr.dorberen.store.domain.play.selections.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KinoPotentialWinning(
        val numbers: Int?,
        val kino: Double?,
        val kinoBonus: Double?,
        val kinoC2W: Double?,
        val kinoC2WBonus: Double?
)
