package unnamed

/** The sports grouped by what their event lists show (the home's top live, the competition's events). */
object GroupCodes {
    /** The sports that have no market to switch between, so their lists show no market chips. */
    fun sportIdsWithoutMarkets(): List<String> =
        Sport.entries.filter { SportMarkets.getMarketsForSport(it.sportId).isEmpty() }.map { it.sportId.toString() }

    /** The same sports, as the competition's event list asks for them. */
    fun sportIdsWithoutMarketChips(): List<String> = sportIdsWithoutMarkets()
}
