package unnamed

/**
 * A tipster slip.
 *
 * @property id Identifier of the slip.
 * @property bets Bets of the slip.
 */
data class TipsterSlip(
    val id: String?,
    val bets: List<TipsterBet>?,
)
