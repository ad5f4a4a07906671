/*
 * Resets three boards in one call: it clears the state of each number and parity item and the
 * flags of each column cell.
 */
package unnamed

class BoardsRefresher {
    fun refreshBoards(
        numbersBoard: List<LiveDrawNumberItem>,
        paritiesBoard: List<KinoBallItem>,
        columnsBoard: List<GameCell>
    ) {
        numbersBoard.forEach(LiveDrawNumberItem::clearState)
        paritiesBoard.forEach(KinoBallItem::clearState)
        columnsBoard.forEach(GameCell::clearFlags)
    }
}
