package unnamed

/** The live commentary of a sportsbook event (DomainEventModel.commentaryData). */
data class CommentaryData(
    val id: String?,
    val participants: List<CommentaryParticipant>?,
    val clock: PeriodState?,
    val facts: List<FactSource>?,
    val periods: List<DomainPeriod>?,
    val periodFactMap: Map<String, String>,
)
