package unnamed

/** What a competition page opens with (CompetitionEvent.Init): the competitions whose events it shows. */
data class CompetitionScreenInput(
    val competitionIds: List<String>,
)
