/*
 * Turns remote last and active draw responses into live-draw domain models and step lists. map
 * takes the game from the last draw, or from the active draw if there is no last one, and builds
 * either a Powerspin model with duration and results or a Kino model whose steps come from
 * buildLiveDrawSteps. mapKinoBonus keeps only the first bonus entry. buildLiveDrawSteps keeps the
 * animation steps inside the game's number range and marks the last one kept as completed.
 */
package unnamed

import gr.dorberen.store.data.draws.model.RemoteKinoBonus
import gr.dorberen.store.data.draws.model.RemoteLastActiveDrawResponse
import gr.dorberen.store.data.draws.model.RemoteLiveDrawAnimation
import gr.dorberen.store.domain.game.OpapGame

class LiveDrawMapper {

    /**
     * The live draw of the game of the response's draws (DrawsRepositoryImpl.getGameDetails): the
     * last and the active draw's numbers and times; for Powerspin, the last draw's animation length
     * and results.
     * A missing draw or value gives 0.
     */
    fun map(response: RemoteLastActiveDrawResponse): GameDetails {
        val last = response.last
        val active = response.active
        // The last draw's game id takes precedence. A null id, or any game other than Powerspin,
        // goes to the Kino branch.
        val gameId = last?.gameId ?: active?.gameId
        return if (gameId?.let { opapGameOf(it) } == OpapGame.POWERSPIN) {
            val animation = last?.animation
            // durationMillis is the end timestamp minus the start timestamp, and a missing one
            // counts as 0. With start 1000 and no end, the result is -1000.
            PowerspinLiveDraw(
                lastDrawId = last?.drawId ?: 0,
                lastDrawTime = last?.drawTime ?: 0,
                activeDrawId = active?.drawId ?: 0,
                activeDrawTime = active?.drawTime ?: 0,
                durationMillis = (animation?.endTimestamp ?: 0) - (animation?.startTimestamp ?: 0),
                results = last?.listWinningNumbers.orEmpty().map {
                    // A null number list becomes empty and a missing symbol becomes false, while
                    // colour and under/over stay null when sidebets is absent.
                    PowerspinWinningResults(it.list.orEmpty().map { n -> DrawNumber(n) }, it.sidebets?.symbol ?: false, it.sidebets?.color, it.sidebets?.powerSpinUnderOver)
                },
            )
        } else {
            // Steps are always built with the Kino range 1..80 here, whatever the non-Powerspin
            // game id was.
            KinoLiveDraw(
                lastDrawId = last?.drawId ?: 0,
                lastDrawTime = last?.drawTime ?: 0,
                activeDrawId = active?.drawId ?: 0,
                activeDrawTime = active?.drawTime ?: 0,
                steps = buildLiveDrawSteps(OpapGame.KINO, last?.animation),
            )
        }
    }

    fun mapKinoBonus(kinoBonus: List<RemoteKinoBonus>?): KinoBonusDisappearance? {
        // A null list and an empty list both give null; otherwise only the first element is read.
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

        // Games other than Kino and Powerspin get 0..0, which keeps only steps that hop to 0.
        val validRange = when (game) {
            OpapGame.KINO -> 1..80
            OpapGame.POWERSPIN -> 1..25
            else -> 0..0
        }

        // A null hopToNumber fails the range check, so the !! below cannot throw. For Kino, a step
        // that hops to 81 is dropped.
        val validSteps = steps
            .filter { it.hopToNumber in validRange }

        // Indexing the filtered list sets isCompleted only on the last valid step. A missing
        // duration defaults to 1000 and a missing wheel delay to 0.
        return validSteps.mapIndexed { index, step ->
            LiveDrawItem(
                number = step.hopToNumber!!,
                showBonus = step.bonusNumber ?: false,
                showWinning = step.winningNumber ?: false,
                duration = step.duration ?: 1000,
                parityWon = step.sideBets?.winningParity,
                columnWon = step.sideBets?.winningColumn,
                isCompleted = index == validSteps.lastIndex,
                wheelDelayMs = step.wheelDelayAnimation ?: 0L
            )
        }
    }

}
