/*
 * Holds one bet history entry; every field is nullable and defaults to null.
 */
package unnamed

data class HistoryBetItem(
    val betAreaItem: BetAreaItem? = null,
    val date: String? = null,
    val cost: Double? = null,
)
