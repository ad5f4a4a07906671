/*
 * A sport with its regions and sort order; isFavourite is mutable and defaults to false.
 */
package unnamed

data class Sport2(
    val sportId: String,
    val refRecordId: String,
    val sportName: String,
    val regions: List<Region>,
    val displayOrder: Int,
    var isFavourite: Boolean = false
)
