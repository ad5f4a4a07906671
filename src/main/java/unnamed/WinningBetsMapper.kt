package unnamed

/** Maps the winning KINO wagers to the rows of the winning bets list. */
class WinningBetsMapper(
    private val betAreaMapper: KinoBetMapper
) {

    fun map(wagers: List<WagerWrapperContract>): List<WinningBetItem> = wagers.map { wrapper ->
        val wager = wrapper as Wager
        WinningBetItem(
            betAreaItem = betAreaMapper.toBetModel(wager),
            date = wager.date.formatMillis("dd MMMM, HH:mm"),
            winningAmount = wager.winningAmount.formatAmountWithEuro()
        )
    }
}
