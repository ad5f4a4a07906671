package unnamed

/**
 * True when any outcome id across all markets appears in hotBets; no outcomes at all gives false.
 */
fun EventUiModel.hasHotBet(hotBets: List<String>): Boolean {
    val optionMarkets =
        markets.value
            .flatMap { market -> market.outcomes.map { it.id } }

    if (optionMarkets.isEmpty()) {
        return false
    }
    optionMarkets.forEach { outcomeId ->

        if (hotBets.contains(outcomeId)) {
            return true
        }
    }

    return false
}

/**
 * Returns this list with the provided item appended when [condition] is true, otherwise this list.
 */
fun <T> List<T>.plusIf(condition: Boolean, itemProvider: () -> T): List<T> =
    if (condition) this + itemProvider() else this
