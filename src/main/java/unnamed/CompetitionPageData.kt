package unnamed

/** A node of a sport page's breadcrumb or competition list, with the nodes under it. */
data class CompetitionPageData(
    val parentId: String = "",
    val name: String = "",
    val id: String = "",
    val refRecordId: String = "",
    val isSelected: Boolean = false,
    val breadCrumbModels: List<CompetitionPageData> = emptyList(),
    val displayOrder: Int = 0,
)
