package unnamed

/** A region of a sport in the sportsbook's A-Z tree (DrillDownNodesMapper), with its tournaments. */
data class Region(
    val id: String,
    val refRecordId: String,
    val name: String,
    val tournaments: List<CompetitionRequest>,
)
