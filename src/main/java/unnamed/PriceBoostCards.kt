package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** The price boost cards' shape. */
val PriceBoostCardShape = RoundedCornerShape(8.dp)

/** Stand-in boosts that the price boosts row shows, as placeholders, while the boosts load. */
fun placeholderPriceBoosts(size: Int = 3): List<PriceBoostsUiModel> = List(size) {
    PriceBoostsUiModel(
        id = "placeholder$it", eventId = "", tournamentId = "", tournamentNameWithRegion = "", sportId = "", sportName = "",
        outcome = defaultOutcomeUiModel(), selectionName = "", marketName = "", eventName = "",
        originalPrice = "", boostedPrice = "", isOutright = false, isLive = false, marketDisplayOrder = 0,
    )
}
