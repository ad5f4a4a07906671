package gr.dorberen.sportsbook.domain.model.betslip

/** Which way a slip price moved since it was added (BetSlipPriceModel.priceDirection); NONE until it moves. */
enum class PriceChangeDirection {
    NONE,
    UP,
    DOWN,
}
