package unnamed

/**
 * Resets every item on all three boards in turn. Empty lists are skipped.
 */
class BoardsRefresher {
    fun refreshBoards(
        numbersBoard: List<LotteryBall>,
        paritiesBoard: List<KinoBallItem>,
        columnsBoard: List<GameCell>
    ) {
        numbersBoard.forEach(LotteryBall::clearState)
        paritiesBoard.forEach(KinoBallItem::clearState)
        columnsBoard.forEach(GameCell::clearFlags)
    }
}
