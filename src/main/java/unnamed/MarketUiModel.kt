package unnamed

import androidx.compose.runtime.MutableState

/**
 * A market of an event as the sportsbook screens show it (EventUiModel.markets), mapped from the
 * event's Market2 by toMarketModel; the MutableState fields follow the live updates.
 */
data class MarketUiModel(
    val id: String,
    val displayOrder: Int,
    val originalName: String?,
    val name: String,
    val originalGroupCode: String,
    val groupCode: String,
    val subType: String,
    val priceBoost: MutableState<Boolean>,
    val hasBoostedPrices: Boolean,
    val isAvailable: Boolean,
    val isFixedPriceAvailable: Boolean,
    val isMarketDisplayed: MutableState<Boolean>,
    val isSuspended: MutableState<Boolean>,
    val isFavorite: MutableState<Boolean>,
    val outcomes: List<OutcomeUiModel>,
    val startDate: String,
) {
    /**
     * A market goes into a match acca when it is open for betting in the event's current phase
     * (isAvailable: pre-match eligible before the start, live eligible once live).
     */
    fun isMatchAccaEligible(): Boolean = isAvailable
}
