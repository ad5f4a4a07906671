package unnamed

/**
 * Request parameters for loading event cards.
 *
 * @param sportId The ID of the sport, if any.
 * @param language The language of the content.
 * @param page The page to load.
 */
data class EventCardsRequestModel(
  val sportId: String?,
  val language: String,
  val page: String
)
