/*
 * Turns wagers into a flat list in which each day's header is followed by one card per wager from
 * that day. A card's top gradient is coloured by whether its status maps to winning.
 */
package unnamed

class EurojackpotMyBetsListBuilder(
    private val eurojackpotMyBetsUiMapper: EurojackpotWagerMapper
) {
    fun buildBetItems(
        wagers: List<WagerBase>
    ): List<BetHistoryState> {
        if (wagers.isEmpty()) {
            return emptyList()
        }

        // Every element must be a Wager, or the cast throws. groupBy keeps first-seen order, so
        // days appear in input order: wagers dated 05/03, 04/03 and 05/03 give the 05/03 header
        // with both its wagers, then the 04/03 header.
        val groupedByDate = wagers.groupBy { wager ->
            (wager as Wager).date.formatMillis("dd/MM/yyyy")
        }

        val betItems = mutableListOf<BetHistoryState>()

        groupedByDate.keys.forEach { dateString ->
            val formattedDate = dateString.convertDateFormat("dd/MM/yyyy", "dd MMMM")
            betItems.add(BetHistoryState.Header(formattedDate))

            groupedByDate[dateString]?.forEach { bet ->
                val wager = bet as Wager
                val statusUi = BetStatusMapper.toTicketStatus(wager.statusType)
                val colorHexForwardSlash = if (statusUi == TicketStatus2.WINNING) {
                    ColorPalette.winningColor()
                } else {
                    ColorPalette.defaultGradientColor()
                }

                // The same display config is built for every card; only the gradient colour passed
                // through BetCardUiItem differs.
                val headerConfig = BetDisplayConfig(statusLabel = R.string.betStatusLabel, statusColor = ColorPalette.primary, statusLabelColor = ColorPalette.accent,)
                val headerUiItem = BetCardUiItem(
                    topGradientColor = colorHexForwardSlash
                )

                betItems.add(BetHistoryState.Card(eurojackpotMyBetsUiMapper.mapWager(
                    wager = wager,
                    betCardUiItem = headerUiItem,
                    betDisplayConfig = headerConfig
                )))
            }
        }

        return betItems
    }
}
