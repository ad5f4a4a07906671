package unnamed

class EurojackpotMyBetsListBuilder(
    private val eurojackpotMyBetsUiMapper: EurojackpotWagerMapper
) {
    fun buildBetItems(
        wagers: List<Bet3>
    ): List<BetHistoryState> {
        // Every element below is cast to Wager and must be one.
        if (wagers.isEmpty()) {
            return emptyList()
        }

        // groupBy keeps first-appearance order, so headers follow the input order, not date order.
        // The key includes the year, so equal days in different years form separate groups.
        val groupedByDate = wagers.groupBy { wager ->
            DateFormatter.formatMillis((wager as Wager).date, "dd/MM/yyyy")
        }

        val betItems = mutableListOf<BetHistoryState>()

        groupedByDate.keys.forEach { dateString ->
            val formattedDate = DateFormatter.convertDateFormat(dateString, "dd/MM/yyyy", "dd MMMM")
            betItems.add(BetHistoryState.Header(formattedDate))

            groupedByDate[dateString]?.forEach { bet ->
                val wager = bet as Wager
                val statusUi = BetStatusMapper.fromStatusType(wager.statusType)
                // Winning bets get the winning background; every other status gets the default.
                val colorHexForwardSlash = if (statusUi == BetStatusUi.WINNING) {
                    ThemeColors.winningColor()
                } else {
                    ThemeColors.defaultColor()
                }

                val headerConfig = BetDisplayConfig(statusLabel = StringRes.betStatusLabel, statusColor = ThemeColors.statusColor(), statusLabelColor = ThemeColors.statusLabelColor(),)
                val headerUiItem = BetCardUiItem(
                    backgroundColorSlash = colorHexForwardSlash
                )

                betItems.add(BetHistoryState.Bet(eurojackpotMyBetsUiMapper.mapWager(
                    wager = wager,
                    cardUiItem = headerUiItem,
                    containerConfig = headerConfig
                )))
            }
        }

        return betItems
    }
}
