/*
 * Turns a stored wager into board UI items plus a draw count. Each board's bet type picks a game
 * type, its first panel's numbers become ball parts, and its cost comes from selection count, cost
 * factor and multiplier.
 */
package unnamed

import androidx.compose.runtime.toMutableStateList
import gr.dorberen.store.data.fireblaze.model.FireblazeWager

class WagerBoardMapper {

    fun mapWagerToBoards(
        wager: FireblazeWager,
        onCreateBallUiItem: (number : Int) -> AreaPart
    ) : Pair<List<PlayBetAreaUiItem>, Int> {
        // A null board list yields an empty list, and missing draw data counts as 1 draw.
        return (wager.boards?.map { boardDto ->

            val gameType = when (boardDto.betType) {
                1 -> GameType.BetType1()
                39 -> GameType.BetType39()
                40 -> GameType.BetType40()
                else -> GameType.Other()
            }

            // Only the first panel is read; no panels means no selections.
            val selectedNumbers = boardDto.panels?.firstOrNull()?.selection?.map { number ->
                onCreateBallUiItem(number)
            } ?: emptyList()

            // A missing multiplier counts as 1.
            val multiplier = boardDto.multipliers ?: 1
            val cost = BetslipCalculator.calculateBoardCost(
                selectedNumbers.size,
                gameType.costFactor(),
                multiplier,
            )

            PlayBetAreaUiItem(
                gameType = gameType,
                selections = selectedNumbers.toMutableStateList(),
                multiplier = multiplier,
                quickPick = false,
                cost = cost,

            )
        } ?: emptyList<PlayBetAreaUiItem>()) to (wager.participatingDraws?.multipleDraws ?: 1)

    }
}
