/*
 * Holds a tournament's ids, name and display order; isSelected is mutable and starts false.
 */
package unnamed

data class Tournament(
    val id: String,
    val refRecordId: String,
    val name: String,
    val displayOrder: Int,
    var isSelected: Boolean = false
)
