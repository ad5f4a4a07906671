/*
 * Builds prize-table rows from a flat prize list, grouping prize ids into tiers given by an
 * ordered map from id lists to string resource ids. prizesForTiers hands off to buildTierPrizes.
 * For each tier, that method adds up winners across the matching prizes and takes all amounts from
 * the first match. Three helpers then format winners, fund and per-share amount, each falling back
 * to "-". The companion's insertion-ordered maps fix the row order.
 */
package unnamed

import android.util.Base64

class PrizeTierTable {

    /**
     * Each key lists the prize ids merged into one row, and each value is that row's title
     * resource.
     */
    companion object {

        // --- Για τα κανονικά TIERS
        val firstTierMap = linkedMapOf(
            listOf(1) to R.string.prize_s3_1,
            listOf(2) to R.string.prize_s3_2,
            listOf(3) to R.string.prize_s3_3,
            listOf(4) to R.string.prize_s3_4,
            listOf(5) to R.string.prize_s3_5,
            listOf(6) to R.string.prize_s3_6,
            listOf(7) to R.string.prize_s3_7,
            listOf(8) to R.string.prize_s3_8,
            listOf(9) to R.string.prize_s3_9,
            listOf(10) to R.string.prize_s3_0
        )

        val secondTierMap = linkedMapOf(
            listOf(11) to R.string.prize_s4_1,
            listOf(13) to R.string.prize_s4_3,
            listOf(15) to R.string.prize_s4_5,
            listOf(17) to R.string.prize_s4_7,
            listOf(19, 22) to R.string.prize_s4_9,
            listOf(20, 25) to R.string.prize_s4_10,
            listOf(21, 28) to R.string.prize_s4_11,
            listOf(23, 26) to R.string.prize_s4_12,
            listOf(24, 29) to R.string.prize_s4_13,
            listOf(27, 30) to R.string.prize_s4_0
        )


        // --- Για τα COMBINED TIERS
        val combinedTierMap = linkedMapOf(
            listOf(12) to R.string.prize_s3_2_s4_2,
            listOf(14) to R.string.prize_s3_5_s4_4,
            listOf(16) to R.string.prize_s3_7_s4_6,
            listOf(18) to R.string.prize_s3_9_s4_8,
            listOf(31, 34, 46) to R.string.prize_s3_1_s4_14,
            listOf(32, 38, 61) to R.string.prize_s3_1_s4_15,
            listOf(33, 42, 76) to R.string.prize_s3_2_s4_16,
            listOf(50, 47, 35) to R.string.prize_s3_1_s4_17,
            listOf(51, 54, 66) to R.string.prize_s3_2_s4_18,
            listOf(52, 58, 81) to R.string.prize_s3_3_s4_19,
            listOf(69, 63, 40) to R.string.prize_s3_1_s4_20,
            listOf(70, 67, 55) to R.string.prize_s3_2_s4_21,
            listOf(71, 74, 86) to R.string.prize_s3_3_s4_22,
            listOf(88, 79, 45) to R.string.prize_s3_1_s4_23,
            listOf(89, 83, 60) to R.string.prize_s3_2_s4_24,
            listOf(90, 87, 75) to R.string.prize_s3_3_s4_25,
            listOf(36, 39, 48, 53, 62, 65) to R.string.prize_s3_1_s4_1_s5_1,
            listOf(37, 43, 49, 57, 77, 80) to R.string.prize_s3_1_s4_13_s5_2,
            listOf(41, 44, 64, 72, 78, 84) to R.string.prize_s3_2_s4_13_s5_2,
            listOf(56, 59, 68, 73, 85, 82) to R.string.prize_s3_3_s4_13_s5_2
        )
    }

    /**
     * The fund is distributed plus jackpot. It shows "-" when a fixed amount exists or the total
     * is zero. For example, distributed 100.0 and jackpot 50.0 with fixed 0.0 show 150.0.
     */
    private fun formatWinAmount(prize: Prize?): String {
        val jackpot = prize?.jackpot ?: 0.0
        val fixed = prize?.fixed ?: 0.0
        val distributed = prize?.distributed ?: 0.0
        val totalDistributed = distributed + jackpot

        return when {
            fixed > 0 || totalDistributed == 0.0  -> "-"
            else -> totalDistributed.formatAmountWithEuro()
        }
    }

    /**
     * The fixed amount appears only when there are winners. For example, 3 winners with fixed 2.5
     * show 2.5, while 0 winners show "-".
     */
    private fun formatUnitAmount(prize: Prize?): String {
        val winners = prize?.winners ?: 0
        val fixed = prize?.fixed ?: 0.0

        return when {
            winners > 0 && fixed > 0 -> fixed.formatAmountWithEuro()
            else -> "-"
        }
    }

    private fun formatWinners(prize: Prize?): String {
         return when {
            (prize?.winners ?: 0) > 0 -> prize?.winners?.formatInteger() ?: "-"
            else -> "-"
        }
    }

    // --- SUM THE PRIZES ON THE TIERS
    private fun buildTierPrizes(prizeList: List<Prize>?, prizeTiers: LinkedHashMap<List<Int>, Int>): List<PrizeUiItem> {
        // A null or empty prize list returns an empty result without looking at the tiers.
        return prizeList?.takeIf { it.isNotEmpty() }
            ?.let { list ->
                prizeTiers.map { (ids, title) ->
                    val query = list.filter { prize -> prize.id in ids }
                    // Only winners are added up; every amount comes from the first match in
                    // prizeList order. For example, tier [19, 22] with prize 22 (3 winners) listed
                    // before prize 19 (2 winners) gives 5 winners and prize 22's amounts.
                    val totalWinners = query.sumOf { it.winners ?: 0 }
                    val common = query.firstOrNull()

                    // A tier with no matching prize still yields a row: all amounts are 0.0 and
                    // winners 0, so every column shows "-".
                    val sum = Prize(
                        id = 0,
                        divident = common?.divident ?: 0.0,
                        winners = totalWinners,
                        distributed = common?.distributed ?: 0.0,
                        jackpot = common?.jackpot ?: 0.0,
                        fixed = common?.fixed ?: 0.0,
                        minimumDistributed = common?.minimumDistributed ?: 0.0,
                        sumDivident = null,
                        metaDrawResults = null,
                    )

                    val unitAmountStr = formatUnitAmount(sum)

                    // Because id is always 0, uniqueId depends only on the title, so distinctBy
                    // drops later tiers that reuse a title.
                    PrizeUiItem(
                        uniqueId = encodeRowKey(sum.id, title.toString()),
                        id = sum.id,
                        prizeTierResId = title,
                        winners = formatWinners(sum),
                        prizeFund = formatWinAmount(sum),
                        shares = unitAmountStr,
                        isJackpot = sum.jackpot > 0
                    )
                }
                    .distinctBy { it.uniqueId }
            }
            ?.takeIf { it.isNotEmpty() }
            ?: emptyList()
    }

    /**
     * For example, id 0 with title "123" encodes "0123".
     */
    private fun encodeRowKey(prizeId: Int, value: String): String {
        val base = "$prizeId$value"
        val bytes = base.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }
    // --- HELPER FUNCTION για να παίρνουμε PrizeRows ανά tier
    fun prizesForTiers(prizeList: List<Prize>?, prizeTiers: LinkedHashMap<List<Int>, Int>): List<PrizeUiItem> = buildTierPrizes(prizeList, prizeTiers)
}
