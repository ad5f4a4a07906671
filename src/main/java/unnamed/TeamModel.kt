package unnamed

/** A participant of a live event's commentary as the event screens show it (CommentaryUiModel). */
data class TeamModel(
    val id: String?,
    val name: String?,
    val isServing: Boolean,
    val correctScoreKey: CorrectScoreKey,
)
