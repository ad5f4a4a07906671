/*
 * Builds a Kino ball item fixed to EVENS parity and the evens colour resources, with only the date
 * configurable.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoParityType

class KinoEvensBet(date: String = "") : KinoBallItem(
    date = date,
    borderColor = R.color.kino_evens_border,
    textColor = R.color.kino_evens_text,
    backgroundColor = R.drawable.kino_evens_background,
    itemType = KinoParityType.EVENS,
    false,
    false
)
