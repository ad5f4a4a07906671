/*
 * Turns a prize list into one display row per tier in the fixed tier table, in table order. For
 * each tier, the matching prizes are merged into one Prize: winners are summed and money fields
 * come from the first match. Three format helpers then render fund, winner count and share, each
 * falling back to '-'. Row ids are Base64 of the merged id followed by the tier label resource id.
 */
package unnamed

import android.util.Base64

class PrizeMapper {

    /**
     * Shows '-' for a missing prize, any prize with a positive fixed amount, or a zero total;
     * otherwise it shows distributed plus jackpot, so 1000.0 + 500.0 is shown as 1500.0 formatted
     * with euro.
     */
    private fun formatAmount(prize: Prize?): String {
        if (prize == null) return "-"
        if (prize.fixed > 0.0) return "-"
        val total = prize.distributed + prize.jackpot
        return if (total == 0.0) "-" else total.formatAmountWithEuro()
    }

    private fun formatPrizeValue(prize: Prize?): String {
        if (prize == null) return "-"
        if (prize.winners > 0 && prize.divident > 0.0) return prize.divident.formatAmountWithEuro()
        return "-"
    }

    private fun formatWinnerCount(prize: Prize?): String {
        if (prize == null) return "-"
        return if (prize.winners > 0) prize.winners.formatInteger() else "-"
    }

    companion object {
        /** Prize id(s) → label of the tier they are shown under. Each entry maps to exactly one row. */
        private val TIER_BY_PRODUCT_IDS: LinkedHashMap<List<Int>, Int> = linkedMapOf(
            listOf(1) to R.string.prize_tier_1,
            listOf(2) to R.string.prize_tier_2,
            listOf(3) to R.string.prize_tier_3,
            listOf(4) to R.string.prize_tier_4
        )
    }

    private fun groupPrizes(list: List<Prize>?): List<PrizeUiItem> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }

        val result = mutableListOf<PrizeUiItem>()
        for ((ids, prizeTierResId) in TIER_BY_PRODUCT_IDS) {
            // Prizes whose id belongs to this tier
            val matches = list.filter { ids.contains(it.id) }
            // Winners are summed across all matches, so 2 and 3 give 5; with no match the sum is
            // 0, and both winners and shares then show '-'.
            val totalWinners = matches.fold(0) { acc, p -> acc + p.winners }
            // Money fields are taken from the first match only; with no match they default to 0.0,
            // so formatAmount shows '-'.
            val anyMatch = matches.firstOrNull()
            val merged = Prize(
                id = 0,
                divident = anyMatch?.divident ?: 0.0,
                winners = totalWinners,
                distributed = anyMatch?.distributed ?: 0.0,
                jackpot = anyMatch?.jackpot ?: 0.0,
                fixed = anyMatch?.fixed ?: 0.0,
                minimumDistributed = anyMatch?.minimumDistributed ?: 0.0,
                metaDrawResults = null
            )

            // The row is always added; the format functions show '-' where there is no data.
            result.add(
                PrizeUiItem(
                    uniqueId = encodeId(merged.id, prizeTierResId.toString()),
                    id = merged.id,
                    prizeTierResId = prizeTierResId,
                    prizeFund = formatAmount(merged),
                    winners = formatWinnerCount(merged),
                    shares = formatPrizeValue(merged),
                    isJackpot = false
                )
            )
        }
        // Unique items by uniqueId, order kept
        return result.distinctBy { it.uniqueId }
    }

    /**
     * Because the merged id is always 0, the uniqueId depends only on the tier label id;
     * Base64.DEFAULT also ends the string with a line break.
     */
    private fun encodeId(prizeId: Int, id: String): String {
        val combined = "$prizeId$id"
        val bytes = combined.toByteArray()
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    fun getPrizes(prizeList: List<Prize>?): List<PrizeUiItem> {
        return groupPrizes(prizeList)
    }
}
