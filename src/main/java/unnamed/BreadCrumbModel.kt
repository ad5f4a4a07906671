/*
 * Holds one breadcrumb node, its nested children, a mutable selection flag and a display order.
 */
package unnamed

data class BreadCrumbModel(
    val parentId: String = "",
    val name: String = "",
    val id: String = "",
    val refRecordId: String = "",
    val breadCrumbModels: List<BreadCrumbModel> = emptyList(),
    var isSelected: Boolean = false,
    val displayOrder: Int = 0
)
