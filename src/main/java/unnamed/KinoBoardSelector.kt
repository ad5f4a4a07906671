/*
 * Marks a bet's numbers on a board of game cells by setting selection flags in place, optionally
 * clearing earlier selections first.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoBoardSelector {
  fun markBetNumbers(
    bet: KinoBet,
    board: List<GameCell>,
    clearBoardFirst: Boolean,
  ): List<GameCell> {
    // Clear existing selections if requested
    if (clearBoardFirst) {
      board.forEach { cell ->
        cell.isSelected = false
      }
    }

    // Mark numbers from the bet
    bet.numbers.forEach { betNumber ->
      board.find { it.number == betNumber.toInt() }?.let { cell ->
        cell.isSelected = true
      }
    }

    // Returns the same list it mutated.
    return board
  }
}
