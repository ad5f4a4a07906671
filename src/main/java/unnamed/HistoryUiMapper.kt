package unnamed

import kotlinx.collections.immutable.toImmutableList

class HistoryUiMapper {

    companion object

    internal fun summarize(
        history: LoyaltyHistory?
    ): LoyaltyHistoryUiState {

        // Null history maps to the default UI state.
        if (history == null) return LoyaltyHistoryUiState()
        // Entries are ordered newest first; a null euros list gives no items and a total of zero.
        val sortedWinnings = history.euros?.sortedWith(DateDescendingComparator()) ?: emptyList()
        var totalWinnings = 0.0

        for (euro in sortedWinnings) {
            totalWinnings += euro.amount
        }

        return LoyaltyHistoryUiState(
            totalWinnings = "${formatDoubleDecimals(totalWinnings)}€",
            items = buildHistoryItems(sortedWinnings)
        )
    }

    /**
     * Arguments are compared in swapped order, so later dates sort before earlier ones.
     */
    private class DateDescendingComparator : Comparator<LoyaltyHistoryEntry> {
        override fun compare(euro1: LoyaltyHistoryEntry, euro2: LoyaltyHistoryEntry): Int {
            return compareValues(euro2.date, euro1.date)
        }
    }

    @Suppress("DuplicatedCode")
    private fun buildHistoryItems(
        historyItem: List<LoyaltyHistoryEntry>
    ) = historyItem.mapIndexed { index, item ->

        val backgroundColor = if (index % 2 == 0)
            Color2.primaryBackground() else
            ColorPalette.secondaryBackground()

        // Entries without a won date become voucher creation rows, and a missing creation date
        // shows empty text.
        if (item.wonDate == null) {

            LoyaltyVoucherCreationItem(
                winAmount = "${formatDoubleDecimals(item.amount)}€",
                date = item.creationDate?.let { it.formatMillis("dd/MM/yyyy") } ?: "",
                backgroundColor = backgroundColor
            )

        } else {

            LoyaltyHistoryWonUiItem(

                winAmount = "${formatDoubleDecimals(item.amount)}€",
                date = item.wonDate.formatMillis("dd/MM/yyyy"),
                type = PrizeCategoryTypes.playAndGetTypes[item.gameType] as LoyaltyGameType?,
                backgroundColor = backgroundColor
            )
        }
    }.toImmutableList()
}
