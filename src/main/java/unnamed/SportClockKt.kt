/*
 * Turns a game's clock model into the short status text shown for it. clockText is an Int entry
 * point that passes its receiver on as the offset to periodText, which picks the text from the
 * model's game type and the sport id. Period, quarter and overtime types pair a localized label
 * with the elapsed time formatted by clockOffsetText. Set and innings types build their text from
 * the model's set and game strings instead. A missing model or type, or a number that fails to
 * parse, yields an empty string rather than null.
 */
package unnamed

import android.content.res.Resources

fun Int.clockText(
    clockUiModel: ClockUiModel?,
    resources: Resources,
    sportId: String
): String {
    // A null model skips periodText entirely, so the Elvis below returns an empty string.
    val text = clockUiModel?.let {
        it.periodText(
            resources = resources,
            offset = this,
            sportId = sportId
        )
    }
    return text ?: ""
}

fun ClockUiModel?.periodText(
    resources: Resources?,
    offset: Int,
    sportId: String
): String {
    // A missing model or a missing game type both end in an empty string before any sport checks
    // run.
    val clockUiModel = this ?: return ""
    val type = clockUiModel.type ?: return ""
    // -1 means no override, so the model's offset is shown instead. Either value is seconds of play,
    // shown as minutes and seconds.
    val visibleOffset = if (offset == -1) clockOffsetText(clockUiModel.offset) else clockOffsetText(offset)
    // Sport ids arrive as text, so each known sport is compared through the string form of its
    // numeric id.
    val isTennis: Boolean = sportId == Sport.TableTennis.sportId.toString()
    val isBadminton: Boolean = sportId == Sport.Badminton.sportId.toString()
    return when (type) {
        GameType2.SOCCER_OVERTIME -> {
            "$visibleOffset ${resources?.getString(R.string.overtimeLabel)}"
        }

        GameType2.ALL -> {
            // Sports in this list show only the elapsed time, and this check is made before the
            // set-based one.
            if (SupportedSportIds.sportIds.contains(sportId)) {
                visibleOffset
            } else if (clockUiModel.setBased == true) {
                // Set and game strings are parsed as floats and truncated, so "2.0" or "2.7" gives
                // 2. Without a points value, only the TableTennis and Badminton ids get a game
                // label, and other sports get an empty string. With a points value, both set and
                // game must parse, or the text is empty.
                if (clockUiModel.points.value == null) {
                    if (!isTennis && !isBadminton) ""
                    else clockUiModel.set
                        ?.let(FloatParser::parseOrNull)
                        ?.toInt()
                        ?.let { "${resources?.getString(R.string.gameLabel)} $it" } ?: ""
                } else clockUiModel.set
                    ?.let(FloatParser::parseOrNull)
                    ?.toInt()
                    ?.let { set ->
                        clockUiModel.game?.let(FloatParser::parseOrNull)?.toInt()?.let { game ->
                            "${resources?.getString(R.string.setLabel)} $set - ${resources?.getString(R.string.gameLabel)} $game"
                        }
                    } ?: ""
            } else ""
        }


        GameType2.SET -> {
            // For these two sports, the set number is labelled as a game, so set "3" becomes the
            // game label followed by 3.
            if (isBadminton || isTennis) {
                clockUiModel.set
                    ?.let(FloatParser::parseOrNull)
                    ?.toInt()
                    ?.let { "${resources?.getString(R.string.gameLabel)} $it" } ?: ""
            } else {
                // Other sports show the set alone, or both set and game once a points value
                // exists.
                if (clockUiModel.points.value == null) {
                    clockUiModel.set
                        ?.let(FloatParser::parseOrNull)
                        ?.toInt()
                        ?.let { "${resources?.getString(R.string.setLabel)} $it" } ?: ""
                } else clockUiModel.set
                    ?.let(FloatParser::parseOrNull)
                    ?.toInt()
                    ?.let { set ->
                        clockUiModel.game?.let(FloatParser::parseOrNull)?.toInt()?.let { game ->
                            "${resources?.getString(R.string.setLabel)} $set - ${resources?.getString(R.string.gameLabel)} $game"
                        }
                    } ?: ""
            }
        }

        GameType2.FIRST_OVERTIME -> {
            "$visibleOffset ${resources?.getString(R.string.firstOvertimeLabel)}"

        }

        GameType2.SECOND_OVERTIME -> {
            "$visibleOffset ${resources?.getString(R.string.secondOvertimeLabel)}"
        }

        // The label and the digit are joined without a space, followed by the time. An offset of
        // 754 seconds gives the quarter label, "1", then "12:34".
        GameType2.QUARTER_1 -> {
            "${resources?.getString(R.string.quarterLabel)}1 $visibleOffset"
        }

        GameType2.QUARTER_2 -> {
            "${resources?.getString(R.string.quarterLabel)}2 $visibleOffset"
        }

        GameType2.QUARTER_3 -> {
            "${resources?.getString(R.string.quarterLabel)}3 $visibleOffset"
        }

        GameType2.QUARTER_4 -> {
            "${resources?.getString(R.string.quarterLabel)}4 $visibleOffset"
        }

        GameType2.PERIOD_1 -> {
            "${resources?.getString(R.string.periodLabel)}1 $visibleOffset"
        }

        GameType2.PERIOD_2 -> {
            "${resources?.getString(R.string.periodLabel)}2 $visibleOffset"
        }

        GameType2.PERIOD_3 -> {
            "${resources?.getString(R.string.periodLabel)}3 $visibleOffset"
        }

        GameType2.PERIOD_4 -> {
            "${resources?.getString(R.string.periodLabel)}4 $visibleOffset"
        }

        GameType2.UNKNOWN -> ""
        GameType2.INNINGS -> {
            // Innings pass the truncated set number through withOrdinalSuffix, then append the
            // innings label. A set string that does not parse gives an empty string.
            clockUiModel.set
                ?.let(FloatParser::parseOrNull)
                ?.toInt()
                ?.withOrdinalSuffix(resources)
                ?.let { "$it ${resources?.getString(R.string.inningsLabel)}" } ?: ""
        }

        else -> visibleOffset
    }
}

/** Seconds of play as the clock shows them, minutes and seconds ("45:00"); none gives an empty text. */
private fun clockOffsetText(seconds: Int?): String =
    seconds?.let { "%02d:%02d".format(it / 60, it % 60) } ?: ""
