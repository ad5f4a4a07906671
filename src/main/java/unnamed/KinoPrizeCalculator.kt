/*
 * Builds the Kino paytable view state for a bet. It loads per-count prize tables from a bundled
 * JSON asset, picks a sort mode from the bet and, for a plain numbers bet, emits one row per match
 * count, with prizes scaled by the multiplier and capped and the full-match row coloured. When the
 * count lies in the KinoRules range, it also inserts a C2W row under the top row. The view state
 * carries the mode, the rows, the C2W flag, the background and whether a systems note shows.
 */
package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.play.selections.entity.KinoPotentialWinning
import gr.dorberen.store.domain.play.selections.entity.KinoPotentialWinnings

class KinoPrizeCalculator(
private val applicationContext: Context,
private val moshi: Moshi,
)
{
    companion object

    /**
     * Parses the asset on each call. The outer list is read by picked-number count minus one. A
     * missing file, a null parse or any exception yields an empty list, so the caller gets no
     * prizes rather than a crash.
     */
    private fun loadPotentialWinnings(): List<List<KinoPotentialWinning>>
    {
        return try {
            val adapter = moshi.adapter(KinoPotentialWinnings::class.java)
            applicationContext.readFromAssets(
                "json",
                "KinoPotentialWinnings.json"
            )
                ?.let { jsonString ->
                    adapter?.fromJson(jsonString)?.potentialWinnings
                }
                ?: ArrayList()
        } catch (ex: Exception)
        {
            ex.printStackTrace()
            ArrayList()
        }
    }

    fun calculatePrizes(bet: KinoBet): PaytableViewState
    {

        val numbersCount = bet.numbers.size
        val paytableItems = ArrayList<PaytableWinningsUiModel>()
        // Zero picked numbers give DEFAULT, numbers with no systems give NUMBERS and any system
        // gives SYSTEMS. Only NUMBERS builds rows, so the other modes return an empty list.
        val mode = when {
            numbersCount <= 0 -> SortMode.DEFAULT
            bet.systems.isEmpty() -> SortMode.NUMBERS
            else -> SortMode.SYSTEMS
        }
        // Only NUMBERS mode gets its own background; DEFAULT and SYSTEMS share the default one.
        val backgroundColorWinnings = when (mode) {
            SortMode.NUMBERS -> ThemeColors.numbersWinningsBackground()
            else -> ThemeColors.defaultWinningsBackground()
        }
        val potentialWinnings = loadPotentialWinnings()
        // getOrNull gives null for a count of 0 or a count beyond the table; for example, 5
        // numbers read index 4. A null table leaves every prize as "-".
        val potentialWinningsForBet = potentialWinnings.getOrNull(numbersCount - 1)

        if (mode == SortMode.NUMBERS)
        {
            // Rows run from most matches to fewest. Up to 9 picked numbers, they stop at 1 match;
            // from 10 up, they include 0. For example, 4 numbers give rows 4, 3, 2, 1, and 12
            // numbers give rows 12 down to 0.
            val includeZero = if (numbersCount <= 9) 1 else 0
            for (winningIndex in numbersCount downTo includeZero)
            {

                val potentialWinningItem =
                    potentialWinningsForBet?.firstOrNull { it.numbers == winningIndex }
                // Scales the table prize by the multiplier and caps it at 2,000,000, so 1,500,000
                // × 2 becomes 2,000,000. A missing entry stays null and shows as "-".
                val prize: Double? = potentialWinningItem?.kino?.let {
                    it * bet.multiplier
                }.let { amount ->
                    if (amount != null && amount > 2_000_000.0) 2_000_000.0 else amount
                }

                val prizeBonus: Double? = potentialWinningItem?.kinoBonus?.let {
                    it * bet.multiplier
                }.let { amount ->
                    if (amount != null && amount > 2_000_000.0) 2_000_000.0 else amount
                }

                val winningBackgroundColor: ThemeColor.Companion
                val winningBackground: List<UiColor>
                // The main prize cell of the full-match row is highlighted only when the bonus is
                // off. With the bonus on, the highlight moves to the bonus cell instead.
                if (winningIndex == numbersCount && !bet.kinoBonus)
                {
                    winningBackgroundColor =
                        ThemeColor.Companion
                    winningBackground =
                        listOf(
                            UiColor.of(UiColor.Companion.highlighted()),
                            UiColor.of(UiColor.Companion.highlighted())
                        )
                } else
                {
                    winningBackgroundColor =
                        ThemeColor.Companion
                    winningBackground =
                        listOf(
                            UiColor.of(UiColor.Companion.idle()),
                            UiColor.of(UiColor.Companion.idle())
                        )
                }


                val winningColorTheme = winningBackgroundColor.gradient(winningBackground)

                val winningBackgroundColorBonus: ThemeColor.Companion
                val winningBackgroundBonus: List<UiColor>
                if (winningIndex == numbersCount && bet.kinoBonus)
                {
                    winningBackgroundColorBonus = ThemeColor.Companion
                    winningBackgroundBonus = listOf(
                        UiColor.of(ThemeColors.kinoBonusHighlight()),
                        UiColor.of(ThemeColors.kinoBonusHighlight()),
                    )
                } else
                {
                    winningBackgroundColorBonus = ThemeColor.Companion
                    winningBackgroundBonus = listOf(
                        UiColor.of(UiColor.Companion.idle()),
                        UiColor.of(UiColor.Companion.idle()),
                    )
                }
                val winningColorTheme2 =
                    winningBackgroundColorBonus.gradient(winningBackgroundBonus)
                // Bonus text is highlighted on the full-match row when the bonus is on, regular on
                // other rows when the bonus is on, and half alpha when the bonus is off.
                val textColorBonus = when {
                    (winningIndex == numbersCount && bet.kinoBonus) -> UiColor.Companion.highlighted()
                    bet.kinoBonus -> UiColor.Companion.regular()
                    else -> UiColor.withAlpha(
                        UiColor.Companion.regular(), 0.5f
                    )
                }
                // Only the top row, where every picked number matched, gets a filled number badge
                // and highlighted text.
                val numberItem = PaytableNumberUiItem(
                    number = winningIndex.toString(),
                    backgroundColor =
                        if (winningIndex == numbersCount)
                            UiColor.of(UiColor.Companion.regular()) else null,
                    textColor =
                        if (winningIndex == numbersCount)
                            UiColor.Companion.highlighted() else UiColor.Companion.regular()
                )

                paytableItems.add(
                    PaytableWinningsUiModel(
                        numberItem,
                        winnings =
                            prize?.formatAmount() ?: "-",
                        bonusWinnings =
                            prizeBonus?.formatAmount() ?: "-",
                        winningsBackgroundColor =
                            winningColorTheme,
                        winningsTextColor =
                            UiColor.Companion.regular(),
                        bonusWinningsBackgroundColor =
                            winningColorTheme2,
                        bonusWinningsTextColor =
                            textColorBonus
                    )
                )
            }

            val kinoConfig = KinoRules.range()
            val c2WStart = kinoConfig.first

            // A C2W row is added only when the pick count lies inside the KinoRules range.
            if (numbersCount <= kinoConfig.last && c2WStart <= numbersCount)
            {

                // C2W prizes come from the entry for one match less than the picked count; for
                // example, 6 numbers use the entry for 5 matches.
                val potentialWinningItem =
                    potentialWinningsForBet?.firstOrNull { it.numbers == numbersCount - 1 }

                val c2wPrize: Double? = potentialWinningItem?.kinoC2W?.let {
                    it * bet.multiplier
                }.let { amount ->
                    if (amount != null && amount > 2_000_000.0) 2_000_000.0 else amount
                }


                val c2wBonusPrize: Double? = potentialWinningItem?.kinoC2WBonus?.let {
                    it * bet.multiplier
                }.let { amount ->
                    if (amount != null && amount > 2_000_000.0) 2_000_000.0 else amount
                }

                var c2wThemeColor = ThemeColor.gradient(
                    listOf(
                        UiColor.of(ThemeColors.c2wGradientStart()),
                        UiColor.of(ThemeColors.c2wGradientEnd()),
                    )
                )

                // The C2W prize cell uses the C2W gradient when C2W is on and a half-alpha
                // highlight otherwise.
                val c2wColorTheme: ThemeColor =
                    if (bet.kinoC2W)
                        c2wThemeColor
                    else
                        ThemeColor.gradient(
                            listOf(
                                UiColor.of(
                                    UiColor.withAlpha(
                                        UiColor.Companion.highlighted(),
                                        0.5f
                                    )
                                ),
                                UiColor.of(
                                    UiColor.withAlpha(
                                        UiColor.Companion.highlighted(),
                                        0.5f
                                    )
                                ),
                            )
                        )
                // The C2W bonus cell gets the gradient only when C2W is on and the bonus is off;
                // with both on, the emphasis goes to the last cell instead.
                val c2wBonusColorTheme: ThemeColor =
                    if (bet.kinoC2W && !bet.kinoBonus)
                        c2wThemeColor
                    else
                        ThemeColor.gradient(
                            listOf(
                                UiColor.of(UiColor.Companion.idle()),
                                UiColor.of(UiColor.Companion.idle()),
                            )
                        )

                val c2wTextColorBonus: Long =
                    when {
                        (bet.kinoC2W && !bet.kinoBonus) -> UiColor.Companion.highlighted()
                        bet.kinoC2W -> UiColor.Companion.regular()
                        else -> UiColor.withAlpha(
                            UiColor.Companion.regular(),
                            0.5f
                        )
                    }
                // This runs after c2wColorTheme and c2wBonusColorTheme have taken the gradient, so
                // they keep it. Only the last cell's background falls back to idle, unless both
                // C2W and the bonus are on.
                if (!bet.kinoC2W || !bet.kinoBonus)
                {
                    c2wThemeColor = ThemeColor.gradient(
                        listOf(
                            UiColor.of(UiColor.Companion.idle()),
                            UiColor.of(UiColor.Companion.idle()),
                        )
                    )
                }
                // The last cell's text is highlighted only when both C2W and the bonus are on;
                // otherwise it is regular text at half alpha.
                val c2wTextColor2: Long =
                    if (bet.kinoC2W && bet.kinoBonus)
                        UiColor.Companion.highlighted()
                    else
                        UiColor.withAlpha(
                            UiColor.Companion.regular(),
                            0.5f
                        )

                val c2wNumberItem = PaytableNumberUiItem(
                    number = numbersCount.toString(),
                    backgroundColor = null,
                    textColor = UiColor.Companion.regular()
                )

                // The C2W row goes right below the top row; with C2W on it replaces the row for one match less
                paytableItems.add(
                    1,
                    PaytableWinningsUiModel(
                        c2wNumberItem,
                        R.drawable.kinoC2W,
                        if (bet.kinoC2W) 1.0f else 0.5f,
                        c2wColorTheme,
                        c2wPrize?.formatAmount() ?: "-",
                        c2wBonusPrize?.formatAmount() ?: "-",
                        c2wBonusColorTheme,
                        c2wTextColorBonus,
                        c2wThemeColor,
                        c2wTextColor2
                    )
                )
                if (bet.kinoC2W)
                {
                    // Index 2 now holds the row that the insert at index 1 pushed down.
                    paytableItems.removeAt(2)
                }
            }
        }

        return PaytableViewState(
            paytableState = mode,
            potentialWinnings = paytableItems,
            isC2WSelected = bet.kinoC2W,
            backgroundColor = backgroundColorWinnings,
            showSystemsText =
                (bet.kinoC2W && bet.systems.any {
                    it !in KinoRules.range()
                })
                        ||
                        (bet.kinoC2W && bet.numbers.size !in KinoRules.range()),
        )
    }
}
