/*
 * Applies revealed live-draw steps to a board of lottery balls. The board is changed in place, and
 * the same list is returned. A step that is not revealed is skipped.
 */
package unnamed

class LiveDrawBoardUpdater(
    private val liveDrawStepUiMapper: LiveDrawStepUiMapper
) {

    fun updateBoard(
        board: List<LotteryBall>,
        bets: List<LiveDrawBet>,
        steps: List<LiveDrawItem>
    ): List<LotteryBall> {

        steps.forEach { step ->
            if (step.isRevealed) {
                // The mapper's return value is not used here.
                liveDrawStepUiMapper.mapStepToBets(step, bets, true)

                applyStep(step, board)
            }
        }

        return board
    }

    private fun applyStep(step: LiveDrawItem, selections: List<LotteryBall>) {
        // Only the first ball with the step's number is updated. If no ball matches, nothing
        // changes.
        val selection = selections.firstOrNull { it.number == step.number }

        selection?.run {
            position = step.position
            isRevealed.value = true
        }

    }
}
