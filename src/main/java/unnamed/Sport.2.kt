package unnamed

/**
 * isFavourite is mutable, so equals and hashCode can change after creation.
 */
data class Sport(
    val id: String,
    val refRecordId: String,
    val name: String,
    val regions: List<SportRegion>,
    val displayOrder: Int,
    var isFavourite: Boolean = false
)
