/*
 * Helpers for mapping market and event network data: a list of market ids, an ordering of outcomes
 * by price, a handicap code lookup, a clock-to-period conversion and a null fallback.
 */
package unnamed

import gr.dorberen.network_service.model.events.Clock
import gr.dorberen.network_service.model.events.Outcome

val marketIds = listOf(
    "MATCH_RESULT",
    "MATCH_RESULT_2",
    "MATCH_RESULT_GOALSCORER_TEAM_FIRST",
    "MATCH_RESULT_BOTH_TEAMS_TO_SCORE",
    "MATCH_RESULT_BOTH_TEAMS_TO_SCORE_1ST_HALF",
    "MATCH_RESULT_BOTH_TEAMS_TO_SCORE_2ND_HALF",
    "MATCH_RESULT_TOTAL_GOALS_OVER/UNDER",
    "MATCH_RESULT_TOTAL_GOALS_OVER/UNDER_1ST_HALF",
    "MATCH_RESULT_TOTAL_GOALS_OVER/UNDER_2ND_HALF",
    "DOUBLE_CHANCE",
    "DOUBLE_CHANCE_1ST_HALF",
    "DOUBLE_CHANCE_2ND_HALF",
    "DOUBLE_CHANCE_TOTAL_GOALS_OVER/UNDER",
    "DOUBLE_CHANCE_BOTH_TEAMS_TO_SCORE",
    "DOUBLE_CHANCE_1ST_HALF_BOTH_TEAMS_TO_SCORE",
    "DOUBLE_CHANCE_2ND_HALF_BOTH_TEAMS_TO_SCORE",
    "DOUBLE_CHANCE_MATCH_BOTH_TEAMS_TO_SCORE_1ST_HALF",
    "DOUBLE_CHANCE_MATCH_BOTH_TEAMS_TO_SCORE_2ND_HALF",
    "DOUBLE_RESULT",
    "DOUBLE_RESULT_EXACT_GOALS",
    "DOUBLE_RESULT_TOTAL_GOALS",
    "DOUBLE_RESULT_TOTAL_GOALS_1ST_HALF",
    "DOUBLE_RESULT_TOTAL_GOALS_2ND_HALF",
)

/**
 * Sorts ascending by the decimal of each outcome's first price, with outcomes lacking one first
 * and equal to each other: prices missing, 2.5 and 1.8 sort as missing, 1.8, 2.5.
 */
internal val outcomeComparator = Comparator<Outcome> { o1, o2 ->
    val v1 = o1.prices.firstOrNull()?.decimal
    val v2 = o2.prices.firstOrNull()?.decimal

    when {
        v1 == null && v2 == null -> 0
        v1 == null -> -1
        v2 == null -> 1
        else -> v1.compareTo(v2)
    }
}

/**
 * Matching is case-sensitive: "HL" gives HILO but "hl" gives HILO_SPLIT; any other code yields
 * null.
 */
internal fun mapHandicapCode(code: String): String? {
    return when (code) {
        "AH" -> "ASIAN"
        "MH" -> "MATCH"
        "HL" -> "HILO"
        "WH" -> "WESTERN"
        "hl" -> "HILO_SPLIT"
        else -> null
    }
}

// As buildEventScore reads it: the seconds played, the time they were reported, the clock's id.
internal fun Clock.toPeriodState(): PeriodState {
    return PeriodState(
        state = this.state,
        periodText = this.offset,
        secondsPlayedText = this.lastUpdate,
        secondsPlayedTextLast = this.id
    )
}

/**
 * Returns the receiver unless it is null; if other is also null the result stays null.
 */
internal fun <T> T.ifNullUse(other: T): T = this ?: other
