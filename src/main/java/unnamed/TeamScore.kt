package unnamed

/**
 * Represents the score of a team.
 *
 * @property score  The overall score of the team.
 * @property set    The set score.
 * @property games  The games score.
 * @property points The points score.
 */
data class TeamScore(
    val score: String?,
    val set: String?,
    val games: String?,
    val points: String?
)
