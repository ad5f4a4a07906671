package unnamed

import gr.dorberen.store.domain.bets.entity.KinoParityType

/** One step of a live draw's animation: the ball it hops to, what it shows, how long it lasts. */
data class LiveDrawItem(
    val number: Int,
    val showBonus: Boolean,
    val showWinning: Boolean,
    val duration: Int,
    val parityWon: KinoParityType?,
    val columnWon: Int?,
    val isCompleted: Boolean,
    val wheelDelayMs: Long,
)
