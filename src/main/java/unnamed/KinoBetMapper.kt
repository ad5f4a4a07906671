/*
 * Converts kino bets between three shapes. A stored Wager and a KinoBet both become the
 * BetAreaItem shown in the bet area, and toKinoBet turns a BetAreaItem back into a KinoBet.
 * Numbers and columns become GameCells labelled with the number's text, and gameType is a selected
 * cell holding how many numbers were picked. toKinoBet copies back only the bet choices, not ids,
 * dates, amounts or draw details.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoBetMapper {

    /**
     * The shown cost is wager.cost plus wager.discount, so a cost of 4.0 with a discount of 1.0
     * shows 5.0. betStatus is the wager's statusType, and winningStatus is derived from it by
     * BetStatusMapper.
     */
    private fun buildBetModel(wager: Wager): BetAreaItem {
        return BetAreaItem(
            id = wager.id,
            date = wager.date,
            type = wager.type,
            numbers = wager.numbers.map { value -> GameCell(value, value.toString()) },
            system = wager.systems,
            kinoBonus = wager.kinoBonus,
            kinoC2W = wager.kinoC2W,
            parity = BetStatusMapper.toKinoBallItem(wager),
            columns = wager.columns.map { value -> GameCell(value, value.toString()) },
            barcode = wager.barcode,
            consecutiveDraws = wager.consecutiveDraws,
            stake = GameCell(wager.multiplier, wager.multiplierText),
            betStatus = wager.statusType,
            gameType = GameCell(wager.numbers.size, wager.numbers.size.toString(), isSelected = true),
            winningStatus = BetStatusMapper.toTicketStatus(wager.statusType),
            taxAmount = wager.taxAmount,
            winningAmount = wager.winningAmount,
            grossAmount = wager.grossAmount,
            pendingDraws = wager.pendingDraws,
            firstParticipatingDraw = wager.firstParticipatingDraw,
            firstParticipatingDrawDate = wager.firstParticipatingDrawDate,
            lastParticipatingDraw = wager.lastParticipatingDraw,
            lastParticipatingDrawDate = wager.lastParticipatingDrawDate,
            cost = wager.cost + wager.discount
        )
    }

    /**
     * Only the bet choices are read from the KinoBet. Every other field gets a fixed value: id 1,
     * date 0, an empty barcode, null statuses, and zero amounts, draws and cost.
     */
    private fun buildKinoBetModel(kinoBet: KinoBet): BetAreaItem {
        return BetAreaItem(
            id = 1,
            date = 0L,
            type = kinoBet.kinoCouponType,
            numbers = kinoBet.numbers.map { value -> GameCell(value, value.toString()) },
            system = kinoBet.systems,
            kinoBonus = kinoBet.kinoBonus,
            kinoC2W = kinoBet.kinoC2W,
            parity = BetStatusMapper.toKinoBallItem(kinoBet),
            columns = kinoBet.columns.map { value -> GameCell(value, value.toString()) },
            barcode = "",
            consecutiveDraws = kinoBet.consecutiveDraws,
            stake = GameCell(kinoBet.multiplier, kinoBet.getMultiplierAsString()),
            betStatus = null,
            gameType = GameCell(kinoBet.numbers.size, kinoBet.numbers.size.toString(), isSelected = true),
            winningStatus = null,
            taxAmount = 0.0,
            winningAmount = 0.0,
            grossAmount = 0.0,
            pendingDraws = 0,
            firstParticipatingDraw = 0L,
            firstParticipatingDrawDate = 0L,
            lastParticipatingDraw = 0L,
            lastParticipatingDrawDate = 0L,
            cost = 0.0
        )
    }

    fun toBetModel(bet: Wager): BetAreaItem = buildBetModel(bet)
    fun toBetModelFromKino(bet: KinoBet): BetAreaItem = buildKinoBetModel(bet)

    /**
     * Reverses the mapping: each GameCell gives back its number and its text label is dropped.
     * Parity keeps only its parityType, which is null when the item has no parity.
     */
    fun toKinoBet(bet: BetAreaItem): KinoBet {
        return KinoBet(bet.type).apply {
            numbers = bet.numbers.map { it.number }.toMutableList()
            systems = bet.system.toMutableList()
            kinoBonus = bet.kinoBonus
            kinoC2W = bet.kinoC2W
            parity = bet.parity?.parityType
            columns = bet.columns.map { it.number }.toMutableList()
            // Only the stake cell's number is carried back; its text is rebuilt by nothing here.
            multiplier = bet.stake.number
            consecutiveDraws = bet.consecutiveDraws
        }
    }
}
