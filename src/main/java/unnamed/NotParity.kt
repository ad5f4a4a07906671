package unnamed

import gr.dorberen.store.domain.bets.entity.KinoParityType

/** The parity ball of a KINO bet on Draw numbers; [date] is its label where a draw's parity is listed. */
class NotParity(date: String = "") : KinoBallItem(
    date, R.string.kinoDraw, R.string.kinoParityDrawAcronym, R.color.parityDraw, KinoParityType.DRAW, false, false
)
