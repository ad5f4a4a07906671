package unnamed

/** The sports the drill-down tree offers (DrillDownNodesMapper.buildNodeGroup). */
data class SportNodes(val nodes: List<NodeEntry>)
