package unnamed

import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.domain.openbet.entity.OpenBetOutcome

/**
 * What was played, for the find-success lookup of a placed slip (SlipFindService.find): the event
 * (1 = played), the game, and the wager's id, type, combo, consecutive draws and first draw; the
 * free bet, tipster flag and outcomes that FindSuccessDataSource also sends.
 */
class PlayedSlipData(
    val played: Int,
    val game: OpapGame? = null,
    val type: String? = null,
    val combo: Int? = null,
    val consecutiveDraws: Int? = null,
    val wagerId: Long? = null,
    val firstDrawId: String? = null,
    val firstDrawTime: Long? = null,
    val freebet: Float? = null,
    val isTipster: Boolean? = null,
    val outcomes: List<OpenBetOutcome?>? = null,
)
