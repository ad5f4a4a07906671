package unnamed

import gr.dorberen.store.domain.bets.entity.KinoParityType

/** The parity ball of a KINO bet on Even numbers; [date] is its label where a draw's parity is listed. */
class EvenParity(date: String = "") : KinoBallItem(
    date, R.string.kinoEvens, R.string.kinoEvensAcronym, R.color.parityEvens, KinoParityType.EVENS, false, false
)
