package unnamed

/** A slip as the outcomes to play: per bet, per outcome, the legs' outcome refs. */
class TipsterSlipsToOutcomesConverter {
    fun convert(slip: TipsterSlipUiItem): List<List<List<String>>> =
        slip.bets.map { bet -> bet.outcomes.map { outcome -> outcome.legs.map { it.outcomeRef } } }
}
