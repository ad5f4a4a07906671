/*
 * Holds one tipster bet's id, odds, type, occurrence count and outcomes; every field is nullable.
 */
package unnamed

data class TipsterBet(
    val id: String?,
    val odds: String?,
    val type: String?,
    val occurrences: Long?,
    val outcomes: List<TipsterBetOutcome>?,
)
