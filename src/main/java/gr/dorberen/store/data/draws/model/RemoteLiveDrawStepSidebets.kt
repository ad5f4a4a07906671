/*
 * Holds the two optional side-bet outcomes of a live draw step, which
 * RemoteLiveDrawStepSidebetsJsonAdapter reads and writes.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

import gr.dorberen.store.domain.bets.entity.KinoParityType

@JsonClass(generateAdapter = true)
data class RemoteLiveDrawStepSidebets(
    val winningColumn: Int?,
    val winningParity: KinoParityType?,
)
