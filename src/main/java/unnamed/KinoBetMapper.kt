package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoBetMapper {

    private fun buildBetModel(wager: Wager): BetAreaItem {
        // net adds discount to cost. whoWantsWin carries the count of chosen numbers, already
        // marked selected.
        return BetAreaItem(
            id = wager.id,
            date = wager.date,
            couponType = wager.type,
            numbers = wager.numbers.map { value -> GameCell(value, value.toString()) },
            system = wager.systems,
            kinoBonus = wager.kinoBonus,
            kinoC2W = wager.kinoC2W,
            parity = BetStatusMapper.toKinoBallItem(wager),
            columns = wager.columns.map { value -> GameCell(value, value.toString()) },
            id2 = wager.barcode,
            consecutiveDraws = wager.consecutiveDraws,
            stake = GameCell(wager.multiplier, wager.multiplierText),
            betStatus = wager.statusType,
            whoWantsWin = GameCell(wager.numbers.size, wager.numbers.size.toString(), isSelected = true),
            ticketStatus = BetStatusMapper.toTicketStatus(wager.statusType),
            tax = wager.taxAmount,
            toWin = wager.winningAmount,
            cost = wager.grossAmount,
            pendingDraws = wager.pendingDraws,
            firstParticipatingDraw = wager.firstParticipatingDraw,
            firstParticipatingDrawDate = wager.firstParticipatingDrawDate,
            lastParticipatingDraw = wager.lastParticipatingDraw,
            lastParticipatingDrawDate = wager.lastParticipatingDrawDate,
            net = wager.cost + wager.discount
        )
    }

    /**
     * For a KinoBet with no ticket yet: id is 1, id2 is empty, statuses are null, and amounts,
     * draws and dates are zeroed.
     */
    private fun buildKinoBetModel(kinoBet: KinoBet): BetAreaItem {
        return BetAreaItem(
            id = 1,
            date = 0L,
            couponType = kinoBet.kinoCouponType,
            numbers = kinoBet.numbers.map { value -> GameCell(value, value.toString()) },
            system = kinoBet.systems,
            kinoBonus = kinoBet.kinoBonus,
            kinoC2W = kinoBet.kinoC2W,
            parity = BetStatusMapper.toKinoBallItem(kinoBet),
            columns = kinoBet.columns.map { value -> GameCell(value, value.toString()) },
            id2 = "",
            consecutiveDraws = kinoBet.consecutiveDraws,
            stake = GameCell(kinoBet.multiplier, kinoBet.getMultiplierAsString()),
            betStatus = null,
            whoWantsWin = GameCell(kinoBet.numbers.size, kinoBet.numbers.size.toString(), isSelected = true),
            ticketStatus = null,
            tax = 0.0,
            toWin = 0.0,
            cost = 0.0,
            pendingDraws = 0,
            firstParticipatingDraw = 0L,
            firstParticipatingDrawDate = 0L,
            lastParticipatingDraw = 0L,
            lastParticipatingDrawDate = 0L,
            net = 0.0
        )
    }

    /**
     * Wager-based items keep the ticket's real id, barcode, amounts and draw range.
     */
    fun toBetModel(bet: Wager): BetAreaItem = buildBetModel(bet)
    fun toBetModelFromKino(bet: KinoBet): BetAreaItem = buildKinoBetModel(bet)

    /**
     * Only the game choices are copied back. Ids, amounts, statuses and draws are dropped, so a
     * round trip through toBetModelFromKino yields the placeholder values.
     */
    fun toKinoBet(bet: BetAreaItem): KinoBet {
        return KinoBet(bet.couponType).apply {
            numbers = bet.numbers.map { it.number }.toList()
            systems = bet.system.toList()
            kinoBonus = bet.kinoBonus
            kinoC2W = bet.kinoC2W
            // Null when the item has no parity.
            parity = bet.parity?.parityType
            columns = bet.columns.map { it.number }.toList()
            // Only the stake number is kept, not its text.
            multiplier = bet.stake.number
            consecutiveDraws = bet.consecutiveDraws
        }
    }
}
