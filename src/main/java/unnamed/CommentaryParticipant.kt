package unnamed

/** A participant named by an event's commentary, with the side its correct-score key is on. */
data class CommentaryParticipant(
    val id: String?,
    val name: String?,
    val isServing: Boolean,
    val scoreKey: CorrectScoreKey,
)
