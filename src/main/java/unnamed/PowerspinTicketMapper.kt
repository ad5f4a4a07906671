/*
 * Turns saved Powerspin bets into UI list items. For each bet, mapBets builds one instance for the
 * powerspin board, and one more each for combo2 and combo3 when isValid passes. It then wraps them
 * in a PowerspinMyBetUiModel whose placement fields are empty or zero and whose bonus comes from
 * calculateMultiplier. buildBoard reads game types and multipliers only when the board is a
 * PowerspinWheel, and otherwise falls back to defaults.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.data.powerspin.model.PowerspinBoard
import gr.dorberen.store.data.powerspin.model.PowerspinWheel
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.draws.entity.PowerspinZone
import gr.dorberen.store.ui.powerspinlobby.bets.saved.model.PowerspinSavedBetUiItem

class PowerspinTicketMapper {

    fun mapBets(bets: List<SavedBet>): List<PowerspinSavedBetUiItem> {
        // The cast to PowerspinBet throws ClassCastException for any other bet type, which fails
        // the whole list.
        return bets.map { saved ->
            val bet = saved.bet as PowerspinBet
            val instances = mutableListOf<PowerspinBetInstanceUi>()

            // Powerspin board is always first
            instances += buildBoard(bet.powerspin, PlayMode.POWERSPIN, bet.quickPick)

            // Combo boards are optional, and the order powerspin, combo2, combo3 is kept in
            // myBetInstances.
            if (bet.combo2.isValid()) {
                instances += buildBoard(bet.combo2, PlayMode.COMBO2, bet.quickPick)
            }
            if (bet.combo3.isValid()) {
                instances += buildBoard(bet.combo3, PlayMode.COMBO3, bet.quickPick)
            }

            // A saved bet was never placed: no barcode, date, status, winnings or draws.
            val bet2 = PowerspinMyBetUiModel(
                id = saved.id.toString(),
                barcode = "",
                date = "",
                cost = bet.getCost(),
                statusType = BetStatusType.NONE,
                statusUi = null,

                multiplier = bet.multiplier,
                consecutiveDraws = bet.consecutiveDraws,

                winningAmount = 0.0,
                taxAmount = "",
                grossAmount = "",
                firstParticipatingDraw = "",
                firstParticipatingDrawDate = "",
                lastParticipatingDraw = "",
                lastParticipatingDrawDate = "",

                bonus = calculateMultiplier(bet).formatAmountWithEuro(),

                myBetInstances = instances
            )

            // Keeps the source bet next to its UI model.
            PowerspinSavedBetUiItem(bet2, bet)
        }
    }

    // ---------------------------
    // Board builder
    // ---------------------------
    private fun buildBoard(
        board: PowerspinBoard,
        mode: PlayMode,
        quickPick: Boolean
    ): PowerspinBetInstanceUi {

        val wheel = board as? PowerspinWheel

        // A board that is not a wheel gets game types [1] in a fresh state and zero for every
        // multiplier.
        val gameTypes = wheel?.gameTypes ?: mutableStateOf(listOf(1))
        val numbersMultiplier = wheel?.numbersMultiplier ?: 0
        val symbolMultiplier = wheel?.symbolMultiplier ?: 0
        val zonesMultiplier = wheel?.zonesMultiplier ?: 0
        val underOverMultiplier = wheel?.underOverMultiplier ?: 0

        // The zone is chosen by membership: a number in pickCounts is RED even if it is also in
        // colorIds, a number only in colorIds is GREEN, and a number in neither is BLUE.
        val numbers = board.numbers.map { n ->
            val zone = when {
                pickCounts.contains(n) -> PowerspinZone.RED
                colorIds.contains(n) -> PowerspinZone.GREEN
                else -> PowerspinZone.BLUE
            }
            PowerspinBetAreaNumber(n.toString(), zone)
        }.filter { it.number != null }

        // Each zone, each under/over entry and the symbol flag are wrapped as they are.
        val zones = board.zones.map(::PowerspinBetAreaZone)
        val underOvers = board.underOver.map(::PowerspinBetAreaUnderOver)
        val symbols = PowerspinBetAreaSymbol(board.symbol)

        val details = PowerspinBetDetailsUi(
            numbers = numbers,
            symbol = symbols,
            zones = zones,
            overUnders = underOvers
        )

        return PowerspinBetInstanceUi(
            gameTypeValues = gameTypes,
            isQuickPick = quickPick,
            numbersMultiplier = numbersMultiplier,
            symbolMultiplier = symbolMultiplier,
            zonesMultiplier = zonesMultiplier,
            overUnderMultiplier = underOverMultiplier,
            type = mode,
            details = details
        )
    }

    // ---------------------------
    // Multiplier rules
    // ---------------------------
    private fun calculateMultiplier(bet: PowerspinBet): Double {
        // With any valid combo board, the bonus is half the bet multiplier and the powerspin
        // multipliers are ignored.
        return if (bet.combo2.isValid() || bet.combo3.isValid()) {
            bet.multiplier * 0.5
        } else {
            // Only the multipliers of filled parts count: numbers with multiplier 4 and the symbol
            // with 2, with zones and under/over empty, give base 6 and a bonus of 3.0.
            val base =
                (if (bet.powerspin.numbers.isNotEmpty()) bet.powerspin.numbersMultiplier else 0) +
                        (if (bet.powerspin.symbol) bet.powerspin.symbolMultiplier else 0) +
                        (if (bet.powerspin.zones.isNotEmpty()) bet.powerspin.zonesMultiplier else 0) +
                        (if (bet.powerspin.underOver.isNotEmpty()) bet.powerspin.underOverMultiplier else 0)
            base * 0.5
        }
    }
}
