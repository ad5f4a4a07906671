/*
 * Turns stored wagers into bet list rows and overlays live draw state onto matching rows. Each
 * database entry is cast to Wager and mapped through KinoBetMapper into a BetListItem. Every
 * number, column and parity on that row is then marked played. If a live draw item shares the bet
 * area id, its draw id and selections replace the row's.
 */
package unnamed

import timber.log.Timber

class BetListMerger(private val betAreaMapper: KinoBetMapper) {

    fun mergeWagersWithLiveDraw(
        betsFromDatabase: List<WagerWrapperContract?>,
        liveDrawBets: List<BetListItem>,
        showActionButtons: Boolean,
    ): List<BetListItem> {
        Timber.tag(BetListMerger::class.simpleName.toString()).d("DB Bets: $betsFromDatabase")

        // An empty database list yields one default BetListItem rather than an empty list.
        if (betsFromDatabase.isEmpty()) return mutableListOf(BetListItem())

        val mappedDbBets = betsFromDatabase.map {
            with(it as Wager) {
                BetListItem(
                    betArea = betAreaMapper.toBetModel(this),
                    amount = cost + discount,
                    formattedAmount = winningAmount.formatAmountWithEuro(),
                    showActionButtons = showActionButtons,
                )
            }
        }

        return mappedDbBets.onEach { betListItem ->
            betListItem.betArea?.numbers?.onEach { it.isPlayed = true }
            betListItem.betArea?.columns?.onEach { it.isPlayed = true }
            betListItem.betArea?.parity?.isPlayed = true

            liveDrawBets.find { drawItem -> drawItem.betArea?.id == betListItem.betArea?.id }?.let { drawItem ->
                betListItem.drawId = drawItem.drawId
                drawItem.betArea?.let { drawBetArea ->
                    betListItem.betArea?.apply {
                        // The swap happens after marking, so replaced selections keep whatever
                        // isPlayed flags the live draw item carries.
                        this.numbers = drawBetArea.numbers
                        this.columns = drawBetArea.columns
                        this.parity = drawBetArea.parity
                    }
                }
            }
        }
    }
}
