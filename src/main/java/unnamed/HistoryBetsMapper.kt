/*
 * Turns paged wagers into history rows and adds a date header before each run of bets from a new
 * day. Each row keeps the bet-area model and a cost of cost plus discount, so cost 8 with discount
 * 2 shows 10. The separator pass then compares neighbouring rows by their dd/MM/yyyy day.
 */
package unnamed

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map

class HistoryBetsMapper(private val betAreaMapper: KinoBetMapper) {

    fun map(wagers: PagingData<WagerWrapperContract>): PagingData<HistoryBetItem> {
        // Every element must be a Wager; any other WagerWrapperContract makes the cast throw.
        return wagers.map { wagerWrapper ->
            val wager = wagerWrapper as Wager
            HistoryBetItem(
                betAreaItem = betAreaMapper.toBetModel(wager),
                cost = wager.cost + wager.discount
            )
        }.insertSeparators { prev, cur ->
            if (cur == null) {
                return@insertSeparators null
            }
            val prevDate = prev?.betAreaItem?.let {
                it.date.formatMillis("dd/MM/yyyy")
            }
            val curDate = cur.betAreaItem?.let {
                it.date.formatMillis("dd/MM/yyyy")
            }
            // A new day, including the first row where prev is null, yields a header reformatted
            // to day and full month name; when both dates are null, no header is added.
            return@insertSeparators if (prevDate != curDate) {
                HistoryBetItem(
                    date = cur.betAreaItem?.let {
                        it.date.formatMillis("dd/MM/yyyy")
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
