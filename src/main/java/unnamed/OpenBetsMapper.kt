package unnamed

/** Maps the open KINO wagers to the rows of the open bets list. */
class OpenBetsMapper(
    private val betAreaMapper: KinoBetMapper
) {

    fun map(wagers: List<WagerWrapperContract>): List<BetListItem> = wagers.map { wrapper ->
        BetListItem(betArea = betAreaMapper.toBetModel(wrapper as Wager))
    }
}
