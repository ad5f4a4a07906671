/*
 * UI model of a boosted price offer that parses its price strings to compute the boost as a
 * percentage.
 */
package unnamed

data class PriceBoostsUiModel(
    val id: String,
    val eventId: String,
    val tournamentId: String,
    val tournamentNameWithRegion: String,
    val sportId: String,
    val sportName: String,
    val outcome: OutcomeUiModel,
    val selectionName: String,
    val marketName: String,
    val eventName: String,
    val originalPrice: String,
    val boostedPrice: String,
    val isOutright: Boolean,
    val isLive: Boolean,
    val marketDisplayOrder: Int
) {

    /**
     * Commas become dots, so "1,80" parses as 1.8; unparsable text gives null.
     */
    private val parseOriginalPrice: Double?
        get() = originalPrice.replace(",", ".").toDoubleOrNull()
    val boostPercent: Double?
        get() {
            val originalPrice = parseOriginalPrice ?: return null
            val newPrice = parseBoostedPrice ?: return null
            // Relative increase in percent: original 2.00 and boosted 2.50 give (0.5 / 2.0) * 100
            // = 25.0.
            return ((newPrice -originalPrice) / originalPrice) * 100
        }

    val parseBoostedPrice: Double?
        get() = boostedPrice.replace(",", ".").toDoubleOrNull()

}
