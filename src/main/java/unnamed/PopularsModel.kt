/*
 * Holds one popular entry: sport, category, tournament, market and event ids plus display and link
 * fields.
 */
package unnamed

/**
 * All fields have defaults, so PopularsModel() is valid; name alone is mutable.
 */
data class PopularsModel(
    val categoryId: String = "",
    val categoryName: String = "",
    val id: String = "",
    val img: String = "",
    var name: String = "",
    val priority: Int = 0,
    val sportId: String = "",
    val sportName: String = "",
    val sportRefRecordId: String = "",
    val title: String = "",
    val tournamentRefRecordId: String = "",
    val tournamentId: String = "",
    val type: String = "",
    val url: String = "",
    val marketId: String = "",
    val eventId: String = "",
    val deepLink: PopularDestination = PopularDestination.EMPTY,
)
