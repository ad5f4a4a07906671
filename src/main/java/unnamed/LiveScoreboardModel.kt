/*
 * Turns an event's per-period score maps into a LiveScoreboard with column headers, a home row and
 * an away row, plus a sport-specific summary line. buildLiveScoreboard reads both teams' maps and
 * picks the latest period key for the sport. It then formats the summary text, chooses a column
 * layout for the sport and calls buildScoreboard, which looks up each column's key in both maps.
 * Basketball merges a regulation board with an overtime board, while set sports and baseball carry
 * the summary text. rememberLiveScoreboardModel caches the result per event inside derived state.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.toPersistentList

/**
 * Adds up the values of all keys that start with prefix, counting a value that doesn't parse as
 * Int as 0, so {"SET1":"1","SET2":"x"} gives "1".
 */
private fun Map<String, String>.sumPrefixedScores(prefix: String = "SET") =
    filterKeys { it.startsWith(prefix) }.values.sumOf { it.toIntOrNull() ?: 0 }.toString()

/**
 * Builds maxItems columns, keyed either by the prefix plus a 1-based index or by position in
 * periodsTypes; a key missing from a map gives an empty cell.
 */
private fun buildScoreboard(
    homePeriodScores: Map<String, String>,
    awayPeriodScores: Map<String, String>,
    periodTypePrefix: String,
    maxItems: Int = 0,
    periodsTypes: List<String> = emptyList(),
    header: (Int) -> String = Int::toString,
    scoreText: String = ""
): LiveScoreboard {
    // Without an explicit period list, an empty map on either side yields an empty board.
    if (periodsTypes.isEmpty() && (homePeriodScores.isEmpty() || awayPeriodScores.isEmpty())) return LiveScoreboard()
    // Needs a positive column count and either a prefix or a period list whose size matches both
    // maps; for example, zero overtime keys gives maxItems 0 and an empty board.
    val isValidIndexing = maxItems > 0 && (
        periodTypePrefix.isNotEmpty() ||
        (periodsTypes.size == homePeriodScores.size && periodsTypes.size == awayPeriodScores.size)
    )
    if (!isValidIndexing) return LiveScoreboard()

    // Period key for a 1-based index: built from the prefix, or taken from the explicit period list
    val periodKey = { i: Int ->
        if (periodTypePrefix.isNotEmpty()) PeriodKeys.label(
            periodTypePrefix,
            i
        ) else periodsTypes.getOrElse(i - 1) { "" }
    }
    return LiveScoreboard(
        headers = (1..maxItems).map { header(it) }.toPersistentList(),
        homeScores = (1..maxItems).map { homePeriodScores[periodKey(it)].orEmpty() }.toPersistentList(),
        awayScores = (1..maxItems).map { awayPeriodScores[periodKey(it)].orEmpty() }.toPersistentList(),
        scoreText = scoreText
    )
}

/**
 * Column count for set sports: a positive maxSets from the event wins, otherwise a per-sport
 * fallback applies; an unlisted sport with non-positive maxSets gets that value back, which
 * buildScoreboard then turns into an empty board.
 */
private fun maxSetsFor(sportId: Int?, maxSets: Int) = when {
    maxSets > 0 -> maxSets
    sportId == Sport.TableTennis.sportId -> 5
    sportId == Sport.Tennis.sportId -> 3
    sportId == Sport.Volleyball.sportId -> 5
    sportId == Sport.BeachVolley.sportId -> 3
    sportId == Sport.Badminton.sportId -> 3
    else -> maxSets
}

// Key whose digits, compared as text, are the greatest
private fun latestDigitKey(keys: Collection<String>) = keys.maxByOrNull { it.filter(Char::isDigit) }

/**
 * Works out the key of the period in play from the home map only: for basketball an overtime beats
 * quarters and quarters beat halves, with FIRST_HALF as the fallback; the listed set sports and
 * baseball take the key with the greatest digits, and other sports get an empty key.
 */
private fun latestPeriodKey(sportId: Int?, homePeriodScores: Map<String, String>) = when (sportId) {
    Sport.Basketball.sportId -> {
        val overtimes = homePeriodScores.filterKeys { it.startsWith("OVERTIME") }
        when {
            overtimes.isNotEmpty() -> latestDigitKey(overtimes.keys).orEmpty()
            homePeriodScores.keys.any { it.startsWith("QUARTER") } ->
                latestDigitKey(homePeriodScores.keys).orEmpty()

            "SECOND_HALF" in homePeriodScores.keys -> "SECOND_HALF"
            else -> "FIRST_HALF"
        }
    }

    in listOf(
        Sport.TableTennis.sportId,
        Sport.Volleyball.sportId,
        Sport.Tennis.sportId,
        Sport.Badminton.sportId,
        Sport.Baseball.sportId,
    ) -> latestDigitKey(homePeriodScores.keys).orEmpty()

    else -> ""
}

private fun formatScoreSummary(
    context: Context,
    sportId: Int?,
    homeScore: ScoreUiModel?,
    awayScore: ScoreUiModel?,
    homePeriodScores: Map<String, String>,
    awayPeriodScores: Map<String, String>,
    periodKey: String,
    periodFactMap: Map<String, String>
): String {
    // Home and away set values for the summary, empty when a team or its score is absent.
    val home = homeScore?.set?.value.orEmpty()
    val away = awayScore?.set?.value.orEmpty()

    return when (sportId) {
        Sport.Tennis.sportId -> {
            // Tennis set totals are the sums of every SET-prefixed period value per side.
            val homeSets = homePeriodScores.sumPrefixedScores()
            val awaySets = awayPeriodScores.sumPrefixedScores()
            context.getString(R.string.score_tennis, "$home-$away", "$homeSets-$awaySets")
        }

        Sport.Volleyball.sportId,
        Sport.BeachVolley.sportId,
            -> context.getString(R.string.score_volleyball, "$home-$away")

        Sport.TableTennis.sportId,
        Sport.Badminton.sportId,
            -> context.getString(R.string.score_table_tennis_badminton, "$home-$away")

        Sport.Baseball.sportId -> {
            // Baseball reads balls, outs and strikes for the current period from the commentary
            // fact map, and each defaults to "0" when its key is missing.
            val ballsKey = PeriodKeys.build(periodKey, "BALLS")
            val outsKey = PeriodKeys.build(periodKey, "OUTS")
            val strikesKey = PeriodKeys.build(periodKey, "STRIKES")

            context.getString(
                R.string.score_baseball_count,
                periodFactMap[ballsKey] ?: "0",
                periodFactMap[outsKey] ?: "0",
                periodFactMap[strikesKey] ?: "0",
            )
        }

        else -> ""
    }
}

/**
 * Sports laid out as SET columns by buildLiveScoreboard.
 */
private fun isSetBasedSport(sportId: Int?): Boolean = sportId in listOf(
    Sport.TableTennis.sportId,
    Sport.Volleyball.sportId,
    Sport.Tennis.sportId,
    Sport.Badminton.sportId,
    Sport.BeachVolley.sportId,
)

/**
 * Keyed on event only, so a new event instance rebuilds the model but a different context alone
 * does not; derivedStateOf re-runs the build when Compose state it reads changes.
 */
@Composable
fun rememberLiveScoreboardModel(context: Context, event: EventUiModel): State<LiveScoreboard> =
    remember(event) { derivedStateOf { buildLiveScoreboard(event, context) } }

private fun buildLiveScoreboard(event: EventUiModel, context: Context): LiveScoreboard {
    val homePeriodScores = event.homeTeam?.periodScoreMap ?: emptyMap()
    val awayPeriodScores = event.awayTeam?.periodScoreMap ?: emptyMap()
    val sportId = event.sportId.toIntOrNull()
    val periodKey = latestPeriodKey(sportId, homePeriodScores)
    val scoreText = formatScoreSummary(
        context,
        sportId,
        event.homeTeam?.score,
        event.awayTeam?.score,
        homePeriodScores,
        awayPeriodScores,
        periodKey,
        event.commentaryData.periodFactMap
    )

    return when (sportId) {
        Sport.Basketball.sportId -> {
            val scoreboard =
                if (homePeriodScores.isNotEmpty() && homePeriodScores.keys.any { it.startsWith("QUARTER") }) {
                    buildScoreboard(homePeriodScores, awayPeriodScores, "QUARTER", 4)
                } else {
                    buildScoreboard(
                        homePeriodScores,
                        awayPeriodScores,
                        "",
                        2,
                        listOf("FIRST_HALF", "SECOND_HALF")
                    )
                }
            // Overtime columns count the home map's OVERTIME keys; with none, the overtime board
            // passed to merge is empty.
            val overtimes = homePeriodScores.filterKeys { it.startsWith("OVERTIME") }
            scoreboard.merge(
                buildScoreboard(
                    homePeriodScores,
                    awayPeriodScores,
                    "OVERTIME",
                    overtimes.size,
                    header = { overtimeHeader(context, it) }
                )
            )
        }

        // Baseball always shows nine innings columns.
        Sport.Baseball.sportId ->
            buildScoreboard(homePeriodScores, awayPeriodScores, "INNINGS", 9, scoreText = scoreText)

        else -> if (isSetBasedSport(sportId)) {
            buildScoreboard(
                homePeriodScores,
                awayPeriodScores,
                "SET",
                maxSetsFor(sportId, event.maxSets),
                scoreText = scoreText
            )
        } else {
            LiveScoreboard()
        }
    }
}

/**
 * Index 1 gives the short overtime label alone, and index 2 gives the label followed by "2".
 */
private fun overtimeHeader(context: Context, i: Int): String =
    context.getString(R.string.overtime_short) + (if (i > 1) i.toString() else "")
