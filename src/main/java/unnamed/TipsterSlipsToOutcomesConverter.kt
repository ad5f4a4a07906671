package unnamed

/** A slip as the outcomes to play: per bet, per outcome, the legs' outcome refs. */
class TipsterSlipsToOutcomesConverter {
    fun convert(slip: TipsterSlipUiItem): List<List<List<String>>> =
        slip.bets.map { bet -> bet.outcomes.map { outcome -> outcome.legs.map { it.outcomeRef } } }

    /** One slip's bets, as they are (a card's play now). */
    fun toSlipOutcomes(slip: TipsterSlipUiItem): List<List<List<String>>> = convert(slip)

    /** The slips' outcomes together as a single bet. */
    fun toOutcomes(slips: List<TipsterSlipUiItem>): List<List<List<String>>> =
        listOf(slips.flatMap { convert(it).flatten() })

    /** Every bet of the slips, each a bet of its own (separate bets). */
    fun toAllOutcomes(slips: List<TipsterSlipUiItem>): List<List<List<String>>> = slips.flatMap { convert(it) }
}
