/*
 * Turns a list of Prize records into display rows for prize tables, one row per entry of a chosen
 * tier map that has a matching prize. The caller passes one of the four companion maps to
 * buildPrizes, which delegates to buildPrizeItems. That method walks the map in insertion order,
 * finds the matching Prize, and formats amount, winners and value through the three formatPrize
 * helpers. It tags each row with a Base64 key from encodeBase64Id. The kino bonus map is handled
 * apart: its keys are columns, every row reads the same prize, and rows with a repeated key are
 * dropped.
 */
package unnamed

import android.util.Base64
import timber.log.Timber

class PrizeTierCatalog {

    /**
     * These maps are LinkedHashMap, so iteration follows the written order, and that becomes the
     * order of the returned rows. Different ids may share one drawable, such as 15 and 150 in the
     * primary map; they still give separate rows because the row key includes the id.
     */
    companion object {

        // Prize id -> drawable resource
        val primaryPrizeCodes: LinkedHashMap<Int, Int> =
            linkedMapOf(
                2 to R.drawable.logo_keno_index00,
                15 to R.drawable.logo_keno_index01,
                150 to R.drawable.logo_keno_index01,
                16 to R.drawable.logo_keno_index02,
                29 to R.drawable.logo_keno_index03,
                148 to R.drawable.logo_keno_index03,
                30 to R.drawable.logo_keno_index04,
                41 to R.drawable.logo_keno_index05,
                42 to R.drawable.logo_keno_index06,
                146 to R.drawable.logo_keno_index06,
                43 to R.drawable.logo_keno_index07,
                54 to R.drawable.logo_keno_index08,
                55 to R.drawable.logo_keno_index09,
                144 to R.drawable.logo_keno_index09,
                56 to R.drawable.logo_keno_index0a,
                65 to R.drawable.logo_keno_index0b,
                66 to R.drawable.logo_keno_index0c,
                67 to R.drawable.logo_keno_index0d,
                142 to R.drawable.logo_keno_index0d,
                68 to R.drawable.logo_keno_index0e,
                76 to R.drawable.logo_keno_index0f,
                77 to R.drawable.logo_keno_index10,
                78 to R.drawable.logo_keno_index11,
                79 to R.drawable.logo_keno_index12,
                140 to R.drawable.logo_keno_index12,
                80 to R.drawable.logo_keno_index13,
                88 to R.drawable.logo_keno_index14,
                89 to R.drawable.logo_keno_index15,
                90 to R.drawable.logo_keno_index16,
                91 to R.drawable.logo_keno_index17,
                138 to R.drawable.logo_keno_index17,
                92 to R.drawable.logo_keno_index18,
                98 to R.drawable.logo_keno_index19,
                99 to R.drawable.logo_keno_index1a,
                100 to R.drawable.logo_keno_index1b,
                101 to R.drawable.logo_keno_index1c,
                102 to R.drawable.logo_keno_index1d,
                136 to R.drawable.logo_keno_index1d,
                103 to R.drawable.logo_keno_index1e,
                104 to R.drawable.logo_keno_index1f,
                108 to R.drawable.logo_keno_index20,
                109 to R.drawable.logo_keno_index21,
                110 to R.drawable.logo_keno_index22,
                111 to R.drawable.logo_keno_index23,
                112 to R.drawable.logo_keno_index24,
                113 to R.drawable.logo_keno_index25,
                114 to R.drawable.logo_keno_index26,
                117 to R.drawable.logo_keno_index27,
                118 to R.drawable.logo_keno_index28,
                119 to R.drawable.logo_keno_index29,
                120 to R.drawable.logo_keno_index2a,
                121 to R.drawable.logo_keno_index2b,
                122 to R.drawable.logo_keno_index2c,
                123 to R.drawable.logo_keno_index2d,
                124 to R.drawable.logo_keno_index2e,
                126 to R.drawable.logo_keno_index2f,
                127 to R.drawable.logo_keno_index30,
                128 to R.drawable.logo_keno_index31,
                129 to R.drawable.logo_keno_index32,
                130 to R.drawable.logo_keno_index33,
                131 to R.drawable.logo_keno_index34,
                132 to R.drawable.logo_keno_index35
            )

        /**
         * Entries are listed out of numeric order, and buildPrizeItems emits rows in exactly this
         * listed order.
         */
        val secondaryPrizeCodes: LinkedHashMap<Int, Int> =
            linkedMapOf(
                125 to R.drawable.logo_keno_index1_e,
                115 to R.drawable.logo_keno_index1_b,
                151 to R.drawable.logo_keno_index1_b,
                116 to R.drawable.logo_keno_index1_c,
                105 to R.drawable.logo_keno_index1_3,
                106 to R.drawable.logo_keno_index1_4,
                149 to R.drawable.logo_keno_index1_4,
                107 to R.drawable.logo_keno_index1_5,
                94 to R.drawable.logo_keno_index0_a,
                95 to R.drawable.logo_keno_index0_b,
                96 to R.drawable.logo_keno_index0_c,
                147 to R.drawable.logo_keno_index0_c,
                97 to R.drawable.logo_keno_index0_d,
                84 to R.drawable.logo_keno_index0_5,
                85 to R.drawable.logo_keno_index0_6,
                86 to R.drawable.logo_keno_index0_7,
                87 to R.drawable.logo_keno_index0_8,
                145 to R.drawable.logo_keno_index0_8,
                93 to R.drawable.logo_keno_index0_9,
                73 to R.drawable.logo_keno_index0_2,
                74 to R.drawable.logo_keno_index0_3,
                75 to R.drawable.logo_keno_index0_4,
                81 to R.drawable.logo_keno_prize_81,
                82 to R.drawable.logo_keno_prize_82,
                143 to R.drawable.logo_keno_prize_82,
                83 to R.drawable.logo_keno_prize_83,
                62 to R.drawable.logo_keno_index0_0,
                63 to R.drawable.logo_keno_index0_1,
                64 to R.drawable.logo_keno_prize_64,
                69 to R.drawable.logo_keno_prize_69,
                70 to R.drawable.logo_keno_prize_70,
                71 to R.drawable.logo_keno_prize_71,
                141 to R.drawable.logo_keno_prize_71,
                72 to R.drawable.logo_keno_prize_72,
                51 to R.drawable.logo_keno_indexf_3,
                52 to R.drawable.logo_keno_indexf_4,
                53 to R.drawable.logo_keno_indexf_5,
                57 to R.drawable.logo_keno_indexf_6,
                58 to R.drawable.logo_keno_indexf_7,
                59 to R.drawable.logo_keno_indexf_8,
                60 to R.drawable.logo_keno_indexf_9,
                139 to R.drawable.logo_keno_indexf_9,
                61 to R.drawable.logo_keno_indexf_a,
                39 to R.drawable.logo_keno_indexe_7,
                40 to R.drawable.logo_keno_indexe_9,
                44 to R.drawable.logo_keno_indexe_a,
                45 to R.drawable.logo_keno_indexe_b,
                46 to R.drawable.logo_keno_indexe_c,
                47 to R.drawable.logo_keno_indexe_d,
                48 to R.drawable.logo_keno_indexe_e,
                49 to R.drawable.logo_keno_indexe_f,
                137 to R.drawable.logo_keno_indexe_f,
                50 to R.drawable.logo_keno_indexf_1,
                27 to R.drawable.logo_keno_indexd_5,
                28 to R.drawable.logo_keno_indexd_6,
                31 to R.drawable.logo_keno_indexd_8,
                32 to R.drawable.logo_keno_indexd_9,
                33 to R.drawable.logo_keno_indexd_a,
                34 to R.drawable.logo_keno_indexd_b,
                35 to R.drawable.logo_keno_indexd_c,
                36 to R.drawable.logo_keno_indexd_d,
                37 to R.drawable.logo_keno_indexd_e,
                38 to R.drawable.logo_keno_indexd_f,
                14 to R.drawable.logo_keno_indexc_a,
                17 to R.drawable.logo_keno_indexc_b,
                18 to R.drawable.logo_keno_indexc_c,
                19 to R.drawable.logo_keno_indexc_d,
                20 to R.drawable.logo_keno_indexc_e,
                21 to R.drawable.logo_keno_indexc_f,
                22 to R.drawable.logo_keno_indexd_0,
                23 to R.drawable.logo_keno_indexd_1,
                24 to R.drawable.logo_keno_indexd_2,
                25 to R.drawable.logo_keno_indexd_3,
                26 to R.drawable.logo_keno_indexd_4,
                1 to R.drawable.logo_keno_prize_1,
                3 to R.drawable.logo_keno_prize_3,
                4 to R.drawable.logo_keno_prize_4,
                5 to R.drawable.logo_keno_prize_5,
                6 to R.drawable.logo_keno_prize_6,
                7 to R.drawable.logo_keno_prize_7,
                8 to R.drawable.logo_keno_prize_8,
                9 to R.drawable.logo_keno_prize_9,
                10 to R.drawable.logo_keno_prize_10,
                11 to R.drawable.logo_keno_prize_11,
                12 to R.drawable.logo_keno_prize_12,
                13 to R.drawable.logo_keno_prize_13
            )

        /**
         * Passing this map flags every resulting row as a jackpot, whatever the prize's own
         * jackpot value, because buildPrizeItems compares the map itself against this one.
         */
        val jackpotPrizeCodes: LinkedHashMap<Int, Int> =
            linkedMapOf(
                133 to R.drawable.logo_keno_index36,
                134 to R.drawable.logo_keno_index37
            )

        /**
         * Keys here are column numbers compared as text with kinoWinningColumn, not prize ids,
         * even though 1 and 2 also appear as ids in other maps. All ten rows take their figures
         * from the prize with id 135.
         */
        val kinoBonusPrizeCodes: LinkedHashMap<Int, Int> =
            linkedMapOf(
                1 to R.drawable.logo_keno_x,
                2 to R.drawable.logo_keno_x2,
                3 to R.drawable.logo_keno_x5,
                4 to R.drawable.logo_keno_x3,
                5 to R.drawable.logo_keno_x10,
                6 to R.drawable.logo_keno_x15,
                7 to R.drawable.logo_keno_x20,
                8 to R.drawable.logo_keno_column8,
                9 to R.drawable.logo_keno_x4,
                10 to R.drawable.logo_keno_x8
            )
    }

    /**
     * Amount column: the distributed share plus jackpot of a non-fixed prize, or a dash.
     */
    private fun formatPrizeAmount(prize: Prize?): String {
        if (prize == null) return "-"
        // A fixed prize shows its money in the value column through formatPrizeValue, so its
        // amount column gets a dash.
        return if (prize.fixed > 0) "-" else {
            val amountValue = prize.distributed + prize.jackpot
            // For example, distributed 120.0 plus jackpot 30.0 gives 150.0 formatted with the euro
            // sign. An exact sum of 0.0 gives a dash.
            if (amountValue == 0.0) "-" else "${amountValue.formatAmountWithEuro()}"
        }
    }

    /**
     * Value column: filled only when the prize has both winners and a fixed amount, otherwise a
     * dash.
     */
    private fun formatPrizeValue(prize: Prize?,type:KinoVariant): String {
        if (prize == null) return "-"
        return when {
            // KINO and KINO_BONUS show the fixed amount unchanged.
            prize.winners > 0 && prize.fixed > 0 && (type == KinoVariant.KINO || type == KinoVariant.KINO_BONUS) ->
                "${(prize.fixed).formatAmountWithEuro()}"
            // Every other variant shows twice the fixed amount; for example, fixed 2.5 is shown as
            // 5.0 formatted.
            prize.winners > 0 && prize.fixed > 0 -> "${(prize.fixed*2).formatAmountWithEuro()}"
            else -> "-"
        }
    }

    /**
     * Count column: a dash for zero or negative winners.
     */
    private fun formatPrizeCount(prize: Prize?): String {
        if (prize == null) return "-"
        return if (prize.winners > 0)  "${prize.winners.formatInteger()}" else "-"
    }

    /**
     * Build a list of PrizeUiItem for a given prize mapping and the full list.
     * Generic: takes a LinkedHashMap<Int, Int> mapping prize id -> drawable res id.
     */
    private fun buildPrizeItems(
        prizeList: List<Prize>?,
        prizeTiers: LinkedHashMap<Int, Int>?,
        kinoWinningColumn: String?,
        type: KinoVariant
    ): List<PrizeUiItem> {

        // Rows are collected here in map order and de-duplicated only at the end.
        val items = ArrayList<PrizeUiItem>()
        // Logs the requested column under the LogTag simple name; this has no effect on the
        // result.
        Timber.tag(LogTag::class.simpleName.toString()).d(kinoWinningColumn)

        // A null map or a null prize list yields an empty result.
        prizeTiers?.forEach { (prizeId, drawableRes) ->
            when (prizeTiers) {
                // The when subject is compared with equals, and LinkedHashMap equality compares
                // contents, so any map holding the same entries takes this branch. The choice is
                // identical for every entry of one call.
                kinoBonusPrizeCodes -> {
                    // Prize id from mapping is a column number, use prize with id 135
                    val matchingRemoteFromColumn = prizeList?.firstOrNull { it.id == 135 }
                    // Without a prize 135 in the list, this map produces no rows at all.
                    if (matchingRemoteFromColumn != null) {
                        val displayCount: String
                        val displayValue: String
                        val isJackpot: Boolean
                        // Text comparison: a column of "8" matches key 8, while null or "08"
                        // matches no key.
                        val isMatchingState : Boolean = kinoWinningColumn == prizeId.toString()
                        if (isMatchingState) {
                            displayCount= formatPrizeCount(matchingRemoteFromColumn)
                            displayValue= formatPrizeValue(matchingRemoteFromColumn,type)
                            isJackpot = matchingRemoteFromColumn.jackpot > 0
                        }else{
                            // Non-winning columns still get a row, showing dashes.
                            displayCount = "-"
                            displayValue = "-"
                            isJackpot = false
                        }


                        // The amount is filled in on every column, since formatPrizeAmount ignores
                        // the column. The ten rows share prize id 135 but differ in drawable, so
                        // their keys stay distinct.
                        items.add(
                            PrizeUiItem(
                                uniqueId = encodeBase64Id(matchingRemoteFromColumn.id, drawableRes.toString()),
                                prizeId = matchingRemoteFromColumn.id,
                                drawableRes = drawableRes,
                                amount = formatPrizeAmount(matchingRemoteFromColumn),
                                count = displayCount,
                                value = displayValue,
                                isJackpot = isJackpot ,
                                type = type
                            )
                        )
                    }
                }
                else -> {
                    // Default behavior: match prize entities by id
                    val matchingRemote = prizeList?.firstOrNull { it.id == prizeId }
                    // If the list repeats an id, the first Prize wins. Ids with no Prize are
                    // skipped, with no placeholder row.
                    if (matchingRemote != null) {
                        val displayCount = formatPrizeCount(matchingRemote)
                        val displayAmount = formatPrizeAmount(matchingRemote)
                        val displayValue = formatPrizeValue(matchingRemote,type)
                        // A row is marked jackpot either because of the map it came from or
                        // because its own jackpot value is positive.
                        val isJackpot = prizeTiers == jackpotPrizeCodes || matchingRemote.jackpot > 0
                        items.add(
                            PrizeUiItem(
                                uniqueId = encodeBase64Id(matchingRemote.id, drawableRes.toString()),
                                prizeId = matchingRemote.id,
                                drawableRes = drawableRes,
                                amount = displayAmount,
                                count = displayCount,
                                value = displayValue,
                                isJackpot = isJackpot ,
                                type = type
                            )
                        )
                    }
                }
            }
        }

        // Keeps the first row for each key and preserves the order.
        val uniqueSet = HashSet<String>()
        val deduped = ArrayList<PrizeUiItem>()
        items.forEach { item ->
            val key = item.uniqueId
            // HashSet.add returns false for a key already seen, so later duplicates are dropped.
            if (uniqueSet.add(key)) {
                deduped.add(item)
            }
        }
        return deduped
    }

    /**
     * Joins the id's digits directly with the drawable value's decimal text, then Base64-encodes
     * the UTF-8 bytes. The keys are only ever compared with each other.
     */
    private fun encodeBase64Id(prizeId: Int, drawableRes: String): String {
        val combinedId = "$prizeId$drawableRes"
        return Base64.encodeToString(combinedId.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
    }

    /**
     * kinoWinningColumn defaults to null, which for the kino bonus map leaves every row showing
     * dashes for count and value.
     */
    fun buildPrizes(
        prizeList: List<Prize>?,
        prizeTiers:  LinkedHashMap<Int, Int>,
        kinoWinningColumn:String? = null,
        type: KinoVariant
    ) : List<PrizeUiItem>{
        return buildPrizeItems(prizeList,prizeTiers,kinoWinningColumn,type)
    }
}
