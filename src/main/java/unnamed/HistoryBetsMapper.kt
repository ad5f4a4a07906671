package unnamed

class HistoryBetsMapper(private val betAreaMapper: KinoBetMapper) {

    operator fun invoke(wagers: StatefulPagerFlow<WagerWrapperContract>): StatefulPagerFlow<HistoryBetItem> {
        return wagers.withPagerScroll { wagerWrapper ->
            val wager = wagerWrapper as Wager
            HistoryBetItem(
                betAreaItem = betAreaMapper.toBetModel(wager),
                cost = wager.cost + wager.discount
            )
        }.withPagerLayout { prev, cur ->
            if (cur == null) {
                // No header after the last item.
                return@withPagerLayout null
            }
            val prevDate = prev?.betAreaItem?.let {
                formatMillis(it.date, "dd/MM/yyyy")
            }
            val curDate = cur.betAreaItem?.let {
                formatMillis(it.date, "dd/MM/yyyy")
            }
            // A header goes in whenever the day differs from the previous item's, including before
            // the first item, whose prev is null.
            return@withPagerLayout if (prevDate != curDate) {
                HistoryBetItem(
                    date = cur.betAreaItem?.let {
                        formatMillis(it.date, "dd/MM/yyyy")
                    }?.convertDateFormat(
                        "dd/MM/yyyy",
                        "dd MMMM"
                    )
                )
            } else {
                null
            }
        }
    }
}
