package unnamed

/** The sportsbook's A-Z tree: its sports, each with regions and tournaments (DrillDownNodesMapper). */
data class AzMenu(val sports: List<Sport2>)
