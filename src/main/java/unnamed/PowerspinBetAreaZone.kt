package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinZone

/** A Powerspin bet area zone together with whether it is winning. */
internal data class PowerspinBetAreaZone(
  val zone: PowerspinZone,
  var isWinning: Boolean = false,
)
