/*
 * Turns a selected price-boost model into the arguments that onBoostSelected expects.
 */
package unnamed

internal class PriceBoostSelectionAdapter(
    private val onBoostSelected: (String, SportEventStatus, SportDetails) -> Unit,
) : Function1<PriceBoostsUiModel, Unit> {
    override fun invoke(model: PriceBoostsUiModel) {
        priceBoostSelectionAdapt(model)
    }

    private fun priceBoostSelectionAdapt(priceBoost: PriceBoostsUiModel) {
        // Status is LIVE when isLive is true and UPCOMING otherwise; the sport id and tournament
        // name travel together in SportDetails.
        onBoostSelected(
            priceBoost.eventId,
            if (priceBoost.isLive) SportEventStatus.LIVE else SportEventStatus.UPCOMING,
            SportDetails(priceBoost.sportId, priceBoost.tournamentNameWithRegion),
        )
    }
}
