package unnamed

/**
 * A team of a sportsbook event (DomainEventModel.teams), with its live facts: cards, corners,
 * serve, score, and the score of each period by key.
 */
data class ParticipantSource(
    val id: String,
    val name: String,
    val scoreKey: CorrectScoreKey,
    val redCards: Int,
    val yellowCards: Int,
    val yellowRedCards: Int,
    val corners: Int,
    val score: TeamScore?,
    val isServing: Boolean,
    val participantName: String,
    val periodScoreMap: Map<String, String>,
)
