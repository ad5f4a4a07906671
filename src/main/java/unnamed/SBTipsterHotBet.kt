/*
 * Holds an occurrence count for one outcome within one event.
 */
package unnamed

data class SBTipsterHotBet(
    val occurrences: Int,
    val outcomeId: String,
    val eventId: String
)
