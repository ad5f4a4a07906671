package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * A live match's period scoreboard (rememberLiveScoreboardModel builds it, the LiveScoreboard composable shows it):
 * a column a period with its header and each side's score, and a line summing up the score.
 */
data class LiveScoreboard(
    val headers: ImmutableList<String> = persistentListOf(),
    val homeScores: ImmutableList<String> = persistentListOf(),
    val awayScores: ImmutableList<String> = persistentListOf(),
    val scoreText: String = "",
) {
    /** Shown where it has a period column or a summary line. */
    fun isVisible(): Boolean = headers.isNotEmpty() || scoreText.isNotEmpty()

    /** This board's columns followed by [other]'s; the summary line is this board's, else [other]'s. */
    fun merge(other: LiveScoreboard): LiveScoreboard = LiveScoreboard(
        headers = (headers + other.headers).toPersistentList(),
        homeScores = (homeScores + other.homeScores).toPersistentList(),
        awayScores = (awayScores + other.awayScores).toPersistentList(),
        scoreText = scoreText.ifEmpty { other.scoreText },
    )
}

/** The commentary's period keys as the event mapper writes them: a period's type and index ("SET_2"), a fact's type after it. */
object PeriodKeys {
    fun label(prefix: String, index: Int): String = "${prefix}_$index"

    fun build(periodKey: String, factType: String): String = "${periodKey}_$factType"
}
