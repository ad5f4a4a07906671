package unnamed

/**
 * The key of an outright market's expanded state on the competition page: the market under its event, since a
 * competition's outright events may offer markets of the same id (the pinned OutrightsSection names it
 * MarketKeyFactory.create).
 */
object OutrightKeys {
    fun generateOutrightId(eventId: String, marketId: String): String = "$eventId-$marketId"
}
