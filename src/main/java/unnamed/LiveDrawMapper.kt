package unnamed

import gr.dorberen.store.data.draws.model.RemoteKinoBonus
import gr.dorberen.store.data.draws.model.RemoteLiveDrawAnimation
import gr.dorberen.store.domain.game.OpapGame

class LiveDrawMapper {

    /**
     * Only the first bonus entry is read; null or an empty list gives null.
     */
    fun mapKinoBonus(kinoBonus: List<RemoteKinoBonus>?): KinoBonusDisappearance? {
        return if (kinoBonus.isNullOrEmpty()) null
        else KinoBonusDisappearance(
            bonus = kinoBonus[0].bonus,
            disappearanceNumbersOrder = kinoBonus[0].disappearanceNumbersOrder,
            disappearanceMs = kinoBonus[0].disappearanceMs,
        )
    }

    fun buildLiveDrawSteps(
        game: OpapGame,
        animation: RemoteLiveDrawAnimation?
    ): List<LiveDrawItem> {
        val steps = animation?.steps.orEmpty()

        // Games other than KINO and POWERSPIN accept only 0, so only steps hopping to 0 survive.
        val validRange = when (game) {
            OpapGame.KINO -> 1..80
            OpapGame.POWERSPIN -> 1..25
            else -> 0..0
        }

        // A null hopToNumber is never in a range, which keeps the !! below from throwing.
        val validSteps = steps
            .filter { it.hopToNumber in validRange }

        // Missing flags default to false, duration to 1000 and wheel delay to 0.
        return validSteps.mapIndexed { index, step ->
            LiveDrawItem(
                number = step.hopToNumber!!,
                showBonus = step.bonusNumber ?: false,
                showWinning = step.winningNumber ?: false,
                duration = step.duration ?: 1000,
                parityWon = step.sideBets?.winningParity,
                columnWon = step.sideBets?.winningColumn,
                isCompleted = index == steps.lastIndex,
                wheelDelayMs = step.wheelDelayAnimation ?: 0L
            )
        }
    }

}
