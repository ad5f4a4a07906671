package unnamed

/**
 * The Kino lobby's latest bets (KinoLobbyViewModel's myBetsMapper) as the pages of its pager: each
 * KINO wager with its bet area, what replaying it costs, and its date as the page's label.
 * (unnamed/MyBetsMapper.kt is the sportsbook's mapper of the same name.)
 */
class KinoMyBetsMapper(
    private val betAreaMapper: KinoBetMapper
) {

    fun map(wagers: List<WagerWrapperContract>): List<BetItem> = wagers.map { wrapper ->
        val wager = wrapper as Wager
        BetItem(
            kind = BetType.BET,
            betAreaItem = betAreaMapper.toBetModel(wager),
            amount = wager.cost + wager.discount,
            label = wager.date.formatMillis("dd MMMM, HH:mm")
        )
    }
}
