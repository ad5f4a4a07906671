/*
 * Pairs a date string with the Kino parity type recorded for it.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoParityType

data class KinoParityStatistics(
    val date: String,
    val parityType: KinoParityType
)
