/*
 * Turns domain wager records into Compose-ready Powerspin bet models, either as a plain list or
 * lazily inside paged data. Both public mappers cast each item to Wager, format its dates and
 * amounts, and build a bonus text and per-instance UI details through the private helpers. They
 * then recompute the cost by passing the finished model through the injected bet mapper. The two
 * paths differ only in the cost written before that recomputation and in the container they map
 * over.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.paging.PagingData
import androidx.paging.map
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

class PowerspinMyBetsUiMapper(
    private val powerspinPlaceBetMapper: BetMapper
) {

    private fun toUiBetInstances(betInstances: List<PowerspinMyBetInstance>): List<PowerspinBetInstanceUi> {
        return betInstances.map { betInstance ->
            val betAreaNumberUis =
                betInstance.numbers.map { number ->
                    val numberInt = number.toInt()
                    PowerspinBetAreaNumber(
                        number = numberInt.toString(),
                        zone = when {
                            // The order of checks matters: a number found in both pickCounts and
                            // colorIds becomes RED, because the first matching branch wins.
                            pickCounts.contains(numberInt) -> PowerspinZone.RED
                            colorIds.contains(numberInt) -> PowerspinZone.GREEN
                            else -> PowerspinZone.BLUE
                        }
                    )
                }

            PowerspinBetInstanceUi(
                gameTypeValues = mutableStateOf(betInstance.gameTypeValues),
                isQuickPick = betInstance.quickPick,
                numbersMultiplier = betInstance.numbersMultiplier,
                symbolMultiplier = betInstance.symbolMultiplier,
                zonesMultiplier = betInstance.zonesMultiplier,
                overUnderMultiplier = betInstance.overUnderMultiplier,
                type = betInstance.type,
                details = PowerspinBetDetailsUi(
                    numbers = betAreaNumberUis.filter { it.number != null },
                    symbol = PowerspinBetAreaSymbol(betInstance.symbol),
                    zones = betInstance.zones.map { PowerspinBetAreaZone(it) },
                    overUnders = betInstance.overUnders.map {
                        PowerspinBetAreaUnderOver(
                            it
                        )
                    }
                )
            )
        }
    }

    private fun calculateBonusText(bet: Wager): String {
        val bonus = 0.5

        // Check for combo
        if (bet.myBetInstances.any { it.type == PlayMode.COMBO2 || it.type == PlayMode.COMBO3 }) {
            // A combo instance anywhere in the wager takes priority over board play, and its bonus
            // is half the wager multiplier; for example, multiplier 4 gives 2.0, formatted with
            // the euro sign.
            val bonusAmount = bet.multiplier * bonus
            return bonusAmount.formatAmountWithEuro()
        }

        // Check for played on board numbers
        val powerspinBetInstance = bet.myBetInstances.find {
            it.type == PlayMode.POWERSPIN
        }

        powerspinBetInstance?.let {
            // This sums the four area multipliers and halves the total; for example, 1 + 2 + 0 + 1
            // = 4 gives 2.0.
            val bonusAmount =
                (it.numbersMultiplier + it.zonesMultiplier + it.overUnderMultiplier + it.symbolMultiplier) * bonus
            return bonusAmount.formatAmountWithEuro()
        }

        // A wager with neither a combo nor a POWERSPIN instance gets an empty bonus text.
        return ""
    }


    fun mapWagersAsync(bets: PagingData<WagerWrapperContract>): PagingData<PowerspinMyBetUiModel> {
        // PagingData.map applies this lambda lazily as pages load. Each item must be a Wager, or
        // the cast throws ClassCastException.
        return bets.map { wagerWrapper ->
            val bet = wagerWrapper as Wager
            PowerspinMyBetUiModel(
                id = bet.id.toString(),
                barcode = bet.barcode,
                date = bet.date.formatMillis("dd MMMM, HH:mm"),
                cost = bet.cost,
                statusType = bet.statusType,
                statusUi = BetStatusMapper.toTicketStatus(bet.statusType),
                multiplier = bet.multiplier,
                consecutiveDraws = bet.consecutiveDraws,
                winningAmount = bet.winningAmount,
                taxAmount = bet.taxAmount.formatAmountWithEuro(),
                grossAmount = bet.grossAmount.formatAmountWithEuro(),
                firstParticipatingDraw = bet.firstParticipatingDraw.toString(),
                firstParticipatingDrawDate = bet.firstParticipatingDrawDate.formatMillis("dd MMM yyyy, HH:mm"),
                lastParticipatingDraw = bet.lastParticipatingDraw.toString(),
                lastParticipatingDrawDate = bet.lastParticipatingDrawDate.formatMillis("dd MMM yyyy, HH:mm"),
                bonus = calculateBonusText(bet),
                myBetInstances = toUiBetInstances(bet.myBetInstances)
            ).let {
                // The cost taken from bet.cost is replaced by one recomputed from the finished
                // model, so the mapper sees every instance and multiplier built above.
                it.copy(
                    cost = powerspinPlaceBetMapper.toPowerspinBet(it).getCost()
                )
            }
        }
    }

    /**
     * This is the eager list counterpart of mapWagersAsync, with the same requirement that every
     * item is a Wager.
     */
    fun mapWagers(bets: List<WagerWrapperContract>): List<PowerspinMyBetUiModel> {
        return bets.map { wagerWrapper ->
            val bet = wagerWrapper as Wager
            PowerspinMyBetUiModel(
                id = bet.id.toString(),
                barcode = bet.barcode,
                date = bet.date.formatMillis("dd MMMM, HH:mm"),
                cost = 0.0,
                statusType = bet.statusType,
                statusUi = BetStatusMapper.toTicketStatus(bet.statusType),
                multiplier = bet.multiplier,
                consecutiveDraws = bet.consecutiveDraws,
                winningAmount = bet.winningAmount,
                taxAmount = bet.taxAmount.formatAmountWithEuro(),
                grossAmount = bet.grossAmount.formatAmountWithEuro(),
                firstParticipatingDraw = bet.firstParticipatingDraw.toString(),
                firstParticipatingDrawDate = bet.firstParticipatingDrawDate.formatMillis("dd MMM yyyy, HH:mm"),
                lastParticipatingDraw = bet.lastParticipatingDraw.toString(),
                lastParticipatingDrawDate = bet.lastParticipatingDrawDate.formatMillis("dd MMM yyyy, HH:mm"),
                bonus = calculateBonusText(bet),
                myBetInstances = toUiBetInstances(bet.myBetInstances)
            ).let {
                // This repeats the recomputation from the paged path, so the 0.0 cost set above
                // never reaches callers.
                it.copy(
                    cost = powerspinPlaceBetMapper.toPowerspinBet(it).getCost()
                )
            }
        }
    }
}
