package unnamed

/** The side of an Asian-handicap outcome, from its sub type as the live service codes it (H, A). */
enum class HandicapSide { HOME, AWAY }

fun parseHandicapSide(code: String?): HandicapSide? = when (code) {
    "H" -> HandicapSide.HOME
    "A" -> HandicapSide.AWAY
    else -> null
}

/** A side's Asian-handicap lines: one line ("-0.5") or a split one ("-0.5,-1"); none when absent. */
fun splitHandicap(values: String?): List<String> =
    values?.split(',', '/')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

/** Whether every outcome of the market is shown and open for bets. */
fun MarketUiModel.allOutcomesActive(): Boolean = outcomes.all { it.isFullyDisplayed && !it.isAnySuspended }

/**
 * The keys of a team's period scores (TeamUiModel.periodScoreMap), as SportsEventMapper writes them:
 * the period's type and index ("SET_2"), then a fact's code ("SET_2_SCORE").
 */
object ScoreKeys {
    fun combine(periodCode: String?, periodIndex: Int?): String =
        listOfNotNull(periodCode, periodIndex?.toString()).joinToString("_")

    fun append(periodKey: String, code: String): String =
        listOf(periodKey, code).filter { it.isNotEmpty() }.joinToString("_")

    /** A game's display score as the live service sends it ("15:30") in the clock's form ("15-30"). */
    fun formatGameScore(value: String): String = value.replace(':', '-')
}
