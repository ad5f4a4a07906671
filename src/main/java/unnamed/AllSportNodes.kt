package unnamed

/** The sports of the drill-down tree, kept when the sportsbook starts (HomeViewModel), by which events find their sport. */
class AllSportNodes {
    private var sportNodes = SportNodes(emptyList())

    fun setSportNodes(sportNodes: SportNodes) {
        this.sportNodes = sportNodes
    }

    /** The drill-down tag of the sport named [sportName], or null when the tree has none of that name. */
    fun sportIdFor(sportName: String): String? = sportNodes.nodes.firstOrNull { it.name == sportName }?.refRecordId
}
