package unnamed

/** One sport node of the drill-down tree, as the all-sports lists show it. */
data class NodeEntry(
    val id: String,
    val refRecordId: String,
    val name: String,
    val order: Int,
)
