package unnamed

import gr.dorberen.store.domain.bets.entity.KinoParityType

/** The parity ball of a KINO bet on Odd numbers; [date] is its label where a draw's parity is listed. */
class OddParity(date: String = "") : KinoBallItem(
    date, R.string.kinoOdds, R.string.kinoOddsAcronym, R.color.parityOdds, KinoParityType.ODDS, false, false
)
