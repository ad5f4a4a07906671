/*
 * Maps bets to display items: formatted date, mapped bet area, and amount as cost plus discount.
 */
package unnamed

class  BetItemMapper(private val betAreaMapper: KinoBetMapper) {

    fun toBetItems(bets: List<Bet>): List<BetItem> {
        return bets.map { bet ->
            val kinoBetItem = bet as Wager
            BetItem(
                betTime = DateFormatter.formatMillis(kinoBetItem.date, "dd MMMM, HH:mm"),
                betArea = betAreaMapper.toBetModel(betItem = kinoBetItem),
                amount = kinoBetItem.cost + kinoBetItem.discount
            )
        }
    }
}
