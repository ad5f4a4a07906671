/*
 * Turns a draw's list of Prize records into ordered PrizeUiItem rows for a results table, one
 * layout per OpapGame. buildPrizeRows is the only public entry point: it picks a tier map from the
 * companion and hands it to one of five row builders. Each builder walks its tier map, finds the
 * prize with each id and skips ids with no prize. It fills the row's text columns through the
 * private format helpers, which show missing or empty values as "-" and tiers with no winners as
 * "JACKPOT". Rows are then deduplicated by a Base64 key built from the prize id and the tier
 * label.
 */
package unnamed

import android.util.Base64
import gr.dorberen.store.domain.game.OpapGame

class PrizeFormatter {



    /**
     * Tier maps are LinkedHashMaps keyed by prize id. Their insertion order, not the id, sets the
     * order of rows, and a prize whose id is absent from the map never gets a row.
     */
    companion object {
        /**
         * Unlike the other maps this one is public. Its values are the tier labels shown as they
         * stand in the row's prizeTier column.
         */
        val euroJackpotTiers = linkedMapOf(
            1 to "5+2",
            2 to "5+1",
            3 to "5",
            4 to "4+2",
            5 to "4+1",
            6 to "3+2",
            7 to "4",
            8 to "2+2",
            9 to "3+1",
            10 to "3",
            11 to "1+2",
            12 to "2+1",
            13 to "1+1"
        )

        private val tzokerTiers = linkedMapOf(
            1 to "5+1",
            2 to "5",
            3 to "4+1",
            4 to "4",
            5 to "3+1",
            6 to "3",
            7 to "2+1",
            8 to "1+1"
        )

        /**
         * Same as tzokerTiers plus id 9. buildPrizeRows picks it only when exactly nine prizes
         * arrive.
         */
        private val tzokerNineTiers = linkedMapOf(
            1 to "5+1",
            2 to "5",
            3 to "4+1",
            4 to "4",
            5 to "3+1",
            6 to "3",
            7 to "2+1",
            8 to "1+1",
            9 to "2"
        )

        /**
         * Id 10 sits second, so rows come out as ids 1, 10, 2, 3, 4.
         */
        private val lottoTiers = linkedMapOf(
            1 to "6",
            10 to "5+1",
            2 to "5",
            3 to "4",
            4 to "3"
        )

        /**
         * Ids 1 and 10 are the annuity tiers, which buildLottoAnnuityRows divides by 120 and 12.
         */
        private val lottoAnnuityTiers = linkedMapOf(
            1 to "6",
            10 to "5",
            2 to "4",
            3 to "3",
            4 to "2"
        )

        private val protoTiers = linkedMapOf(
            1 to "1",
            2 to "2",
            3 to "3",
            4 to "4",
            5 to "5",
            6 to "6"
        )

        /**
         * Values are string resource ids rather than text, so this map goes through buildSuperRows
         * into prizeTierResId.
         */
        private val extra5Ids = linkedMapOf(
            1 to R.string.extra5Tier1,
            2 to R.string.extra5Tier2,
            3 to R.string.extra5Tier3
        )

        private val super3Ids = linkedMapOf(
            1 to R.string.super3Tier1,
            2 to R.string.super3Tier2,
            3 to R.string.super3Tier3,
            4 to R.string.super3Tier4,
            5 to R.string.super3Tier5
        )

        /**
         * Keyed by the same prize ids as super3Ids. Ids 2 and 3 both point to super3GameType2.
         */
        private val super3Codes = linkedMapOf(
            1 to R.string.super3GameType1,
            2 to R.string.super3GameType2,
            3 to R.string.super3GameType2,
            4 to R.string.super3GameType4,
            5 to R.string.super3GameType5
        )
    }

    /**
     * Fills the EuroJackpot shares column. A positive fixed amount is checked first; after that, a
     * tier with no winners shows "JACKPOT" unless its id is 13.
     */
    private fun formatWinnings(prize: Prize?): String {
        if (prize == null) return "-"
        
        if (prize.fixed > 0) {
            return prize.fixed.formatAmountWithEuro()
        } else if (
            prize.winners == 0 && ((prize.winnersAll ?: 0) == 0) && prize.id != 13
        ) {
            return "JACKPOT"
        } else if (
            prize.winners == 0 && prize.winnersAll == 0
        ) {
            // Only id 13 with winners 0 and winnersAll exactly 0 gets here. A null winnersAll
            // fails this test, so id 13 with winnersAll null falls through to the divident check.
            return "-"
        } else if (prize.divident > 0) {
            return prize.divident.formatAmountWithEuro()
        } else {
            return "-"
        }
    }

    /**
     * Fills the prizeFund column. When metaDrawResults exists it takes over whatever fixed is:
     * distributedAmount if that bundle has winners, otherwise initialDistributedAmount. A fixed
     * prize with no bundle shows "-". Anything else shows distributed + jackpot, e.g. 800.0 +
     * 200.0 gives 1000.0, or "-" when the sum is exactly 0.0.
     */
    private fun formatShare(prize: Prize?): String {
        if (prize == null) return "-"

        return if (prize.fixed > 0 && prize.metaDrawResults != null && prize.metaDrawResults.winners > 0) {
            prize.metaDrawResults.distributedAmount.formatAmountWithEuro()
        } else if (prize.fixed > 0 && prize.metaDrawResults != null){
            prize.metaDrawResults.initialDistributedAmount.formatAmountWithEuro()
        }else if (prize.fixed > 0) {
            "-"
        } else if (prize.metaDrawResults != null && prize.metaDrawResults.winners > 0) {
            prize.metaDrawResults.distributedAmount.formatAmountWithEuro()
        } else if (prize.metaDrawResults != null){
            prize.metaDrawResults.initialDistributedAmount.formatAmountWithEuro()
        } else if (prize.distributed + prize.jackpot == 0.0) {
            "-"
        } else {
            (prize.distributed + prize.jackpot).formatAmountWithEuro()
        }
    }

    /**
     * Checks fixed amount, then zero winners ("JACKPOT"), then divident. Callers compare the
     * result with "JACKPOT" to set isJackpot, so the literal must stay in step.
     */
    private fun formatBasicAmount(prize: Prize?): String {
        if (prize == null) return "-"
        return when {
            prize.fixed > 0 -> prize.fixed.formatAmountWithEuro()
            prize.winners == 0 -> "JACKPOT"
            prize.divident > 0 -> prize.divident.formatAmountWithEuro()
            else -> "-"
        }
    }
    /**
     * Annuity tiers spread the amount over months. With 0 or 1 winners it is fixed / months, e.g.
     * 1,200,000 / 120 = 10,000. With 3 winners it is distributed / winners / months, e.g.
     * 3,600,000 / 3 / 12 = 100,000. Non-annuity tiers show fixed unchanged, even when it is 0.
     */
    private fun formatAnnuityAmount(prize: Prize?, isAnnuity: Boolean, months: Double): String {
        if (prize == null) return "-"
            return if (isAnnuity) {
                if (prize.winners == 0 || prize.winners == 1) {
                    ((prize.fixed / months)).formatAmountWithEuro()
                } else {
                    (((prize.distributed / prize.winners) / months)).formatAmountWithEuro()
                }
            } else {
                prize.fixed.formatAmountWithEuro()
            }
    }

    /**
     * Fills the Tzoker shares column. Each amount adds the bundle's dividentAmount when
     * metaDrawResults has winners.
     */
    private fun formatCombinedAmount(prize: Prize?): String {
        if (prize == null) return "-"

        return when {
            // Tier 2 with more than 20 winners uses divident even when fixed is set: fixed 5000,
            // divident 4000 and 25 winners give 4000. These branches must stay ahead of the fixed
            // branches.
            prize.id == 2 && prize.winners > 20 && prize.metaDrawResults != null && prize.metaDrawResults.winners > 0 ->
                (prize.divident + prize.metaDrawResults.dividentAmount).formatAmountWithEuro()
            prize.id == 2 && prize.winners > 20 ->
                prize.divident.formatAmountWithEuro()
            prize.fixed > 0 && prize.metaDrawResults != null && prize.metaDrawResults.winners > 0 ->
                (prize.fixed + prize.metaDrawResults.dividentAmount).formatAmountWithEuro()
            prize.fixed > 0 ->
                prize.fixed.formatAmountWithEuro()
            // Checked only after fixed, so a fixed tier with no winners still shows its amount.
            prize.winners == 0 -> "JACKPOT"
            prize.divident > 0 && prize.metaDrawResults != null && prize.metaDrawResults.winners > 0 ->
                (prize.divident + prize.metaDrawResults.dividentAmount).formatAmountWithEuro()
            prize.divident > 0 ->
                prize.divident.formatAmountWithEuro()
            else -> "-"
        }
    }

    /**
     * A winner count of zero or below shows "-" rather than 0.
     */
    private fun formatCount(prize: Prize?): String {
        return when {
            prize == null -> "-"
            prize.winners > 0 -> prize.winners.formatInteger()
            else -> "-"}
    }

    private fun formatHitCount(prize: Prize?): String {
        return when {
            // The safe call also covers a null prize, so the !! below is reached only after this
            // null test.
            prize?.winnersAll == null -> "-"
            prize.winnersAll!! > 0 -> prize.winnersAll!!.formatInteger()
            else -> "-"
        }
    }
    /**
     * Ids 1 and 10 are annuities divided over 120 and 12 months. Other ids pass 1.0, which
     * formatAnnuityAmount ignores because isAnnuity is false.
     */
    private fun buildLottoAnnuityRows(
        prizeList: List<Prize>?,
        prizeTiers: LinkedHashMap<Int, String>?
    ): List<PrizeUiItem> {
        val rows = mutableListOf<PrizeUiItem>()

        // A null tier map yields an empty list and a null prizeList skips every tier. find takes
        // the first prize with a matching id, so later duplicates in prizeList are ignored.
        prizeTiers?.forEach { (prizeId, prizeDisplay) ->
            val prize = prizeList?.find { it.id == prizeId } ?: return@forEach
            val totalForDivision = when (prize.id) {
                1 -> 120.0
                10 -> 12.0
                else -> 1.0
            }
            val isAnnuity = prize.id == 1 || prize.id == 10

            rows.add(
                PrizeUiItem(
                    uniqueId = encodePrizeKey(prize.id, prizeDisplay),
                    id = prize.id,
                    prizeTier = prizeDisplay,
                    prizeFund = formatShare(prize),
                    winners = formatCount(prize),
                    shares = formatAnnuityAmount(
                        prize = prize,
                        isAnnuity = isAnnuity,
                        months = totalForDivision
                    )
                )
            )
        }

        // distinctBy keeps the first row for each key, so tiers that produce the same key show
        // only once.
        return rows.distinctBy { it.uniqueId }
    }

    /**
     * EuroJackpot rows also carry winnersAll, the bundle's extra amount, sumDivident and no-winner
     * and bundle flags.
     */
    private fun buildEuroJackpotRows(
        prizeList: List<Prize>?,
        prizeTiers: LinkedHashMap<Int, String>?
    ): List<PrizeUiItem> {
        val rows = mutableListOf<PrizeUiItem>()

        prizeTiers?.forEach { (prizeId, prizeDisplay) ->
            val prize = prizeList?.find { it.id == prizeId } ?: return@forEach

            val share = formatWinnings(prize)
            // Stays null when sumDivident is null, whereas the bundle amount below falls back to
            // 0.0 and is always formatted.
            val prizeFundAmount = prize.sumDivident?.let { it.formatEuroPrefixDouble() }
            val prizeFundAmount2 = (prize.metaDrawResults?.dividentAmount ?: 0.0).formatEuroPrefixDouble()
            // Derived from the formatted text, so it follows the literal "JACKPOT" returned by
            // formatWinnings.
            val isJackpot = share=="JACKPOT"
            val itemBundleExists =  prize.metaDrawResults != null
            val isNoWinners =  prize.winners==0


            rows.add(
                PrizeUiItem(
                    uniqueId = encodePrizeKey(prize.id, prizeDisplay),
                    id = prize.id,
                    prizeTier = prizeDisplay,
                    prizeFund = formatShare(prize),
                    winners = formatCount(prize),
                    winnersAll = formatHitCount(prize),
                    shares = share,
                    isJackpot = isJackpot,
                    bundleExists = itemBundleExists,
                    noWinnersExist = isNoWinners,
                    dividentExtraAmount = prizeFundAmount2,
                    sumDivident = prizeFundAmount
                )
            )
        }

        return rows.distinctBy { it.uniqueId }
    }

    /**
     * Tier labels here are string resource ids, and the Int id is turned into a string for the
     * key. Only SUPER3 gets a game-type resource, looked up by prize id; it is null when the id
     * has no entry.
     */
    private fun buildSuperRows(
        game: OpapGame,
        prizeList: List<Prize>?,
        prizeTiers: LinkedHashMap<Int, Int>?
    ): List<PrizeUiItem>  {
        val rows = mutableListOf<PrizeUiItem>()

        prizeTiers?.forEach { (id, prizeDisplay) ->
            val prize = prizeList?.find { it.id == id} ?: return@forEach

            val shares = formatBasicAmount(prize)
            val game_type = when(game){
                OpapGame.SUPER3->super3Codes[prize.id]
                else->null
            }


            rows.add(
                PrizeUiItem(
                    uniqueId = encodePrizeKey(prize.id, prizeDisplay.toString()),
                    id = prize.id,
                    prizeTierResId = prizeDisplay,
                    gameTypeResId = game_type,
                    prizeFund = formatShare(prize),
                    winners = formatCount(prize),
                    shares = shares,
                    isJackpot = shares=="JACKPOT"
                )
            )
        }

        return rows.distinctBy { it.uniqueId }
    }

    /**
     * Used for PROTO, for non-annuity LOTTO and for Tzoker draws that do not have exactly nine
     * prizes.
     */
    private fun buildStandardRows(
        prizeList: List<Prize>?,
        prizeTiers: LinkedHashMap<Int, String>?
    ): List<PrizeUiItem>  {
        val rows = mutableListOf<PrizeUiItem>()

        prizeTiers?.forEach { (prizeId, prizeDisplay) ->
            val prize = prizeList?.find { it.id == prizeId} ?: return@forEach

            val shares = formatBasicAmount(prize)

            rows.add(
                PrizeUiItem(
                    uniqueId = encodePrizeKey(prize.id, prizeDisplay),
                    id = prize.id,
                    prizeTier = prizeDisplay,
                    prizeFund = formatShare(prize),
                    winners = formatCount(prize),
                    shares = shares,
                    isJackpot = shares=="JACKPOT"
                )
            )
        }

        return rows.distinctBy { it.uniqueId }
    }

    /**
     * Builds nine-prize Tzoker draws. Shares come from formatCombinedAmount, and bundleExists
     * marks a present metaDrawResults.
     */
    private fun buildTzokerRows(
        prizeList: List<Prize>?,
        prizeTiers: LinkedHashMap<Int, String>?
    ): List<PrizeUiItem>  {
        val rows = mutableListOf<PrizeUiItem>()

        prizeTiers?.forEach { (prizeId, prizeDisplay) ->
            val prize = prizeList?.find { it.id == prizeId} ?: return@forEach

            val shares = formatCombinedAmount(prize)

            rows.add(
                PrizeUiItem(
                    uniqueId = encodePrizeKey(prize.id, prizeDisplay),
                    id = prize.id,
                    prizeTier = prizeDisplay,
                    prizeFund = formatShare(prize),
                    winners = formatCount(prize),
                    shares = shares,
                    isJackpot = shares=="JACKPOT",
                    bundleExists = prize.metaDrawResults!=null
                )
            )
        }

        return rows.distinctBy { it.uniqueId }
    }
    /**
     * Joins id and label with no separator, e.g. 1 and "5+2" give "15+2", then Base64 encodes the
     * UTF-8 bytes with the DEFAULT flags.
     */
    private fun encodePrizeKey(
        prizeId: Int,
        value: String
    ): String {
        val raw = "$prizeId$value"
        return Base64.encodeToString(
            raw.toByteArray(Charsets.UTF_8),
            Base64.DEFAULT
        )
    }

    /**
     * isLottoAnnuity matters only for LOTTO. Games without a branch get an empty list.
     */
    fun buildPrizeRows(
        opapGame: OpapGame,
        prizeList: List<Prize>?,
        isLottoAnnuity: Boolean = false
    ): List<PrizeUiItem> {
        return when (opapGame) {
            OpapGame.TZOKER -> {
                // Exactly nine prizes select the nine-tier map with combined amounts. Any other
                // count, or a null list, uses the eight-tier map with basic amounts.
                if (prizeList != null && prizeList.size == 9) {
                    buildTzokerRows(prizeList, tzokerNineTiers)
                } else {
                    buildStandardRows(prizeList, tzokerTiers)
                }
            }

            OpapGame.LOTTO -> {
                if (isLottoAnnuity) {
                    buildLottoAnnuityRows(prizeList, lottoAnnuityTiers)
                } else {
                    buildStandardRows(prizeList, lottoTiers)
                }
            }

            OpapGame.PROTO -> {
                buildStandardRows(prizeList, protoTiers)
            }

            OpapGame.SUPER3 -> {
                buildSuperRows(opapGame, prizeList, super3Ids)
            }

            OpapGame.EXTRA5 -> {
                buildSuperRows(opapGame, prizeList, extra5Ids)
            }

            OpapGame.EUROJACKPOT -> buildEuroJackpotRows(prizeList, euroJackpotTiers)

            else -> emptyList()
        }
    }

}
