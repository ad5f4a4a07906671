/*
 * Turns a paged stream of wagers into bet-history cards, converting each item as its page is
 * mapped through PagingData.map. Each wager's status type is mapped to a ticket status, and that
 * status picks the card's top gradient color. The injected EurojackpotWagerMapper then builds the
 * card with a fixed odds label and fixed colors before the day headers are added.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.paging.PagingData
import androidx.paging.map

class EurojackpotBetHistoryMapper(
    private val eurojackpotMyBetsUiMapper: EurojackpotWagerMapper
) {
    operator fun invoke(wagers: PagingData<Wager>): PagingData<BetHistoryState> {
        val statusColor: PagingData<BetHistoryState> = wagers.map { wager ->
            val status = BetStatusMapper.toTicketStatus(wager.statusType)
            // Only WINNING gets the winning color; every other status falls back to the default
            // gradient.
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
                        accentColor = Color.primary,
                        statusType = ColorPalette.secondaryColor()
                    )
                )
            )
        }
        // A date header appears before the first item and between two items that fall on
        // different calendar days.
        return statusColor.withDayHeaders()
    }
}
