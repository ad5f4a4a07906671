/*
 * Holds fixed string lists and CSS width declarations as read-only values in a singleton object;
 * nothing here is computed or changed at runtime.
 */
package unnamed

internal object BetConstants {
    /**
     * Both widths are full CSS declarations rather than bare numbers, so they can be placed into a
     * style string unchanged.
     */
    val maxWidthLarge = "max-width: 875px"
    val maxWidthSmall = "max-width: 420px"

    val dataProviders = listOf("oddin", "betradar")

    /**
     * Entries are upper-case with underscores, and some contain a slash, so a lookup must match
     * the exact string, slash included.
     */
    val marketTypes = listOf(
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
        "DOUBLE_RESULT_TOTAL_GOALS_2ND_HALF"
    )

    /**
     * The trailing comma adds no element; the list holds four entries.
     */
    val forecastBetTypes = listOf(
        "TRICAST",
        "REVERSE_TRICAST",
        "FORECAST",
        "REVERSE_FORECAST",
    )

    /**
     * The nested object means its list is reached as BetConstants.SpecialBetTypes.types.
     */
    object  SpecialBetTypes {
        val types = listOf(
            "R",
            "T"
        )
    }
}
