package unnamed

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map

class EurojackpotBetHistoryMapper(
    private val eurojackpotMyBetsUiMapper: EurojackpotWagerMapper
) {
    operator fun invoke(wagers: PagingData<Wager>): PagingData<BetHistoryState> {
        val statusColor: PagingData<BetHistoryState> = wagers.map { wager ->
            val status = BetStatusMapper.toTicketStatus(wager.statusType)
            val bgColor = if (status == TicketStatus2.WINNING) {
                ColorPalette.winningColor()
            } else {
                ColorPalette.defaultGradientColor()
            }
            BetHistoryState.Card(
                eurojackpotMyBetsUiMapper.mapWager(
                    wager = wager,
                    betCardUiItem = BetCardUiItem(
                        topGradientColor = bgColor
                    ),
                    betDisplayConfig = BetDisplayConfig(
                        oddsLabelResId = ResourceIds.oddsLabel,
                        accentColor = Color2.primary,
                        statusType = ColorPalette.secondaryColor()
                    )
                )
            )
        }
        // A date header appears before the first item and between two items that fall on
        // different calendar days.
        return statusColor.insertSeparators { prev, current ->
            if (current == null) return@insertSeparators null
            // Days are compared through their "dd/MM/yyyy" text, so times within one day count as
            // equal.
            val prevDate = prev?.let { (it.bet?.date ?: 0L).formatMillis("dd/MM/yyyy") }
            val currentDate = (current.bet?.date ?: 0L).formatMillis("dd/MM/yyyy")
            if (prevDate == currentDate) return@insertSeparators null
            val localDate = (current.bet?.date ?: 0L).formatMillis("dd/MM/yyyy")
            // The header shows the day and month name, in the "dd MMMM" pattern.
            val header = localDate.convertDateFormat("dd/MM/yyyy", "dd MMMM")
            return@insertSeparators BetHistoryState.Header(header)
        }
    }
}
