/*
 * Turns loyalty history into UI state: entries are sorted newest first, their euro amounts are
 * totalled into a formatted string, and each becomes a striped voucher or won row.
 */
package unnamed

import kotlinx.collections.immutable.toImmutableList

class HistoryUiMapper {

    companion object

    internal fun summarize(
        history: LoyaltyHistory?
    ): LoyaltyHistoryUiState {

        if (history == null) return LoyaltyHistoryUiState()
        val sortedWinnings = history.euros?.sortedWith(DateDescendingComparator()) ?: emptyList()
        var totalWinnings = 0.0

        for (euro in sortedWinnings) {
            // Amounts are strings; null or unparsable ones add 0, so "2.50" and "abc" sum to 2.5.
            totalWinnings += euro.euros?.toDoubleOrNull() ?: 0.0
        }

        return LoyaltyHistoryUiState(
            totalWinnings = "${totalWinnings.formatDoubleDecimals()}€",
            items = buildHistoryItems(sortedWinnings)
        )
    }

    private class DateDescendingComparator : Comparator<LoyaltyEuro> {
        override fun compare(euro1: LoyaltyEuro, euro2: LoyaltyEuro): Int {
            // Arguments are swapped to sort descending; compareValues ranks null lowest, so
            // undated entries end up last.
            return compareValues(euro2.date, euro1.date)
        }
    }

    @Suppress("DuplicatedCode")
    private fun buildHistoryItems(
        historyItem: List<LoyaltyEuro>
    ) = historyItem.mapIndexed { index, item ->

        val backgroundColor = if (index % 2 == 0)
            // Even indexes (0, 2, ...) get the screen background and odd ones the secondary,
            // giving striped rows.
            ColorPalette.screenBackground() else
            ColorPalette.secondaryBackground()

        // An entry with no date is shown as a voucher creation with its redeemed date; dated
        // entries become won prizes.
        if (item.date == null) {

            LoyaltyVoucherCreationItem(
                amount = "${(item.euros?.toDoubleOrNull() ?: 0.0).formatDoubleDecimals()}€",
                redeemedDate = item.redeemedDate?.let { it.formatMillis("dd/MM/yyyy") } ?: "",
                color = backgroundColor
            )

        } else {

            LoyaltyHistoryWonUiItem(

                amount = "${(item.euros?.toDoubleOrNull() ?: 0.0).formatDoubleDecimals()}€",
                expirationDate = item.expirationDate?.formatMillis("dd/MM/yyyy").orEmpty(),
                type = PrizeCategoryTypes.playAndGetTypes[item.type] as LoyaltyGameType?,
                color = backgroundColor
            )
        }
    }.toImmutableList()
}
