/*
 * Holds display data for one competition; displayName prefixes the region name only when
 * shouldShowRegionName is set.
 */
package unnamed

data class CompetitionUi(
    val id: String,
    val parentId: String,
    val name: String,
    val regionName: String,
    val imageUrl: String,
    val displayOrder: Int,
    val shouldShowRegionName: Boolean,
) {
    val displayName: String
        get() = if (shouldShowRegionName) {
            "$regionName - $name"
        } else {
            name
        }
}
