/*
 * Pairs a nullable sport id, default null, with collection ids, default empty.
 */
package unnamed

data class MainSportMarketConfigModel (
    val sportId: Int? = null,
    val collectionIds: List<String> = listOf()
)
