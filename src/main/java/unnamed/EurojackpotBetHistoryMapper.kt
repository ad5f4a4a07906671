package unnamed

class EurojackpotBetHistoryMapper(
    private val eurojackpotMyBetsUiMapper: EurojackpotWagerMapper
) {
    operator fun invoke(wagers: EntityFlow<Wager>): EntityFlow<BetHistoryState> {
        val statusColor = wagers.withPagerScroll { wager ->
            val status = BetStatusMapper.toTicketStatus(wager.statusType)
            val bgColor = if (status == TicketStatus2.WINNING) {
                ColorPalette.winningColor()
            } else {
                ColorPalette.defaultColor()
            }
            BetHistoryState.WagerItem(
                eurojackpotMyBetsUiMapper.mapWager(
                    wager = wager,
                    betCardUiItem = BetCardUiItem(
                        backgroundColor = bgColor
                    ),
                    betDisplayConfig = BetDisplayConfig(
                        oddsLabelResId = ResourceIds.oddsLabel,
                        accentColor = Color2.primary,
                        statusType = ColorPalette.secondaryColor()
                    )
                )
            )
        }
        // A date header appears only between two items that fall on different calendar days.
        return statusColor.withPagerLayout { prev, current ->
            if (prev == null || current == null) return@withPagerLayout null
            // Days are compared through their "dd/MM/yyyy" text, so times within one day count as
            // equal.
            val prevDate = prev.date().millis().formatMillis("dd/MM/yyyy")
            val currentDate = current.date().millis().formatMillis("dd/MM/yyyy")
            if (prevDate == currentDate) return@withPagerLayout null
            val localDate = current.date().millis().formatMillis("dd/MM/yyyy")
            // The header shows the day and month name, in the "dd MMMM" pattern.
            val header = localDate.convertDateFormat("dd/MM/yyyy", "dd MMMM")
            return@withPagerLayout BetHistoryState.DateHeader(header)
        }
    }
}
