package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.PriceChangeDirection

/**
 * Which way a changed price moved (BetSlipMapper2 flags an outcome's price on the bet service's
 * PRICE_CHANGE error). Prices are decimal odds, with a point or a comma; one that is no number
 * counts as unmoved.
 */
object PriceDirectionResolver {
    fun resolve(newPrice: String, oldPrice: String): PriceChangeDirection {
        val new = newPrice.replace(',', '.').toDoubleOrNull()
        val old = oldPrice.replace(',', '.').toDoubleOrNull()
        return when {
            new == null || old == null -> PriceChangeDirection.NONE
            new > old -> PriceChangeDirection.UP
            new < old -> PriceChangeDirection.DOWN
            else -> PriceChangeDirection.NONE
        }
    }
}
